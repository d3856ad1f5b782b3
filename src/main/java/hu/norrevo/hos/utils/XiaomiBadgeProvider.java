package hu.norrevo.hos.utils;

import android.content.Intent;

import hu.norrevo.hos.data.api.ph.PHApplication;

import java.util.Arrays;
import java.util.List;

/**
 * MIUI launchers: the count goes out in the APPLICATION_MESSAGE_UPDATE broadcast for this app's
 * launch component (an empty text clears it).
 */
public final class XiaomiBadgeProvider implements BadgeProvider {
    @Override
    public List getLauncherPackages() {
        return Arrays.asList("com.miui.miuilite", "com.miui.home", "com.miui.miuihome", "com.miui.miuihome2",
                "com.miui.mihome", "com.miui.mihome2", "com.i.miui.launcher");
    }

    @Override
    public void setBadgeCount(int count) {
        if (LauncherDetector.homeComponent == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE");
        intent.putExtra("android.intent.extra.update_application_component_name",
                LauncherDetector.homeComponent.getPackageName() + "/" + LauncherDetector.homeComponent.getClassName());
        intent.putExtra("android.intent.extra.update_application_message_text", count == 0 ? "" : String.valueOf(count));
        PHApplication.instance.sendBroadcast(intent);
    }
}
