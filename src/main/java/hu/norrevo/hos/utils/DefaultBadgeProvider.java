/*
 * Sends a launcher badge count as a broadcast aimed at the current home screen activity that
 * LauncherDetector found. The kind picks both the launcher packages claimed by getLauncherPackages
 * and the broadcast's action and extras in setBadgeCount.
 */
package hu.norrevo.hos.utils;

import android.content.Intent;

import hu.norrevo.hos.data.api.ph.PHApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The badge broadcasts most launchers understand: kind 0 is vivo's launcher broadcast, kind 1 the
 * common BADGE_COUNT_UPDATE broadcast.
 */
public final class DefaultBadgeProvider implements BadgeProvider {
    public final int kind;

    public DefaultBadgeProvider(int kind) {
        this.kind = kind;
    }

    /**
     * Without a kind, the provider uses the BADGE_COUNT_UPDATE form.
     */
    public DefaultBadgeProvider() {
        this(1);
    }

    @Override
    public List getLauncherPackages() {
        // Any kind other than 0 behaves as kind 1, both here and in setBadgeCount.
        return kind == 0 ? Collections.singletonList("com.vivo.launcher")
                : Arrays.asList("fr.neamar.kiss", "com.quaap.launchtime", "com.quaap.launchtime_official");
    }

    @Override
    public void setBadgeCount(int count) {
        // Until LauncherDetector has a home component, nothing is sent, because both broadcast
        // forms need its package and class name.
        if (LauncherDetector.homeComponent == null) {
            return;
        }
        Intent intent;
        if (kind == 0) {
            intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", LauncherDetector.homeComponent.getPackageName());
            intent.putExtra("className", LauncherDetector.homeComponent.getClassName());
            intent.putExtra("notificationNum", count);
        } else {
            intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", LauncherDetector.homeComponent.getPackageName());
            intent.putExtra("badge_count_class_name", LauncherDetector.homeComponent.getClassName());
        }
        // The broadcast goes through the application instance, so it does not depend on any
        // activity being alive.
        PHApplication.instance.sendBroadcast(intent);
    }
}
