package hu.norrevo.hos.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import hu.norrevo.hos.data.api.ph.PHApplication;

import java.util.Collections;
import java.util.List;

/**
 * OPPO launchers: the count goes to the launcher's badge provider, or as the unsettled-event
 * broadcast where that provider is missing. A count equal to the last one sent is not sent again.
 */
public final class OppoBadgeProvider implements BadgeProvider {
    public int currentCount = -1;

    @Override
    public List getLauncherPackages() {
        return Collections.singletonList("com.oppo.launcher");
    }

    @Override
    public void setBadgeCount(int count) {
        if (currentCount == count) {
            return;
        }
        currentCount = count;
        Bundle extras = new Bundle();
        extras.putInt("app_badge_count", count);
        try {
            PHApplication.instance.getContentResolver().call(Uri.parse("content://com.android.badge/badge"),
                    "setAppBadgeCount", null, extras);
        } catch (RuntimeException noProvider) {
            Intent intent = new Intent("com.oppo.unsettledevent");
            intent.putExtra("pakeageName", PHApplication.instance.getPackageName());
            intent.putExtra("number", count);
            intent.putExtra("upgradeNumber", count);
            PHApplication.instance.sendBroadcast(intent);
        }
    }
}
