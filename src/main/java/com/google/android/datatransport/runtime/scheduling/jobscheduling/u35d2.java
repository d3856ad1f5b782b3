package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.bumptech.glide.u5e8_2;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.worker.TopicUpdateWorker;

/** Deferred app-wide actions without captured state, chosen by kind. */
public final class u35d2 implements Runnable {

    public final int kind;

    public u35d2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1:
                NotificationUtils.createDefaultChannel();
                return;
            case 6:
            case 7:
            case 12:
                // notification settings or subscriptions changed: the check is scheduled anew
                TopicUpdateWorker.scheduleCheck(true);
                return;
            case 8:
                PHApplication.refreshBadge();
                return;
            case 9:
                PHApplication.updateChatHeadBadge();
                return;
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
