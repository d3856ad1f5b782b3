/*
 * Badge provider for a single launcher package. It sets the badge count by posting RunnableTask
 * code 23 to the main thread, carrying the count under app_badge_count.
 */
package hu.norrevo.hos.utils;

import android.net.Uri;
import android.os.Bundle;

import com.talrobex.misc.AppUtils;

import java.util.Collections;
import java.util.List;

import tasks.RunnableTask;

public final class BadgeCounter implements BadgeProvider {
    public final Uri uri = Uri.parse("content://com.android.badge/badge");

    @Override
    public final List getLauncherPackages() {
        return Collections.singletonList("com.zui.launcher");
    }

    @Override
    public final void setBadgeCount(int count) {
        Bundle extras = new Bundle();
        extras.putInt("app_badge_count", count);
        // The update runs later on the main thread. The task receives this instance and the extras
        // Bundle.
        AppUtils.postOnMainThread(new RunnableTask(23, this, extras));
    }
}
