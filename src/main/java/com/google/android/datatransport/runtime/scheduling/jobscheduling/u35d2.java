package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.bumptech.glide.u5e8_2;

/**
 * Deferred app-wide actions without captured state, chosen by kind.
 * Still to add as their targets come in: 1 NotificationUtils.createDefaultChannel() (startup),
 * 6/7 TopicUpdateWorker.scheduleCheck (notification settings changed), 8 PHApplication.refreshBadge(),
 * 9 PHApplication.updateChatHeadBadge(), 12 TopicUpdateWorker.scheduleCheck (subscriptions changed).
 */
public final class u35d2 implements Runnable {

    public final int kind;

    public u35d2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 2:
                // The incognito mode was recommended (or is already the default): don't ask again.
                u5e8_2.㡉("hu.norrevo.hos_preferences_other").edit().putBoolean("wasincogrecom", true).apply();
                return;
            case 3:
                // The web preview was recommended (or is already on): don't ask again.
                u5e8_2.㡉("hu.norrevo.hos_preferences_other").edit().putBoolean("wasprevrecom", true).apply();
                return;
            default:
                throw new UnsupportedOperationException("action kind " + this.kind);
        }
    }
}
