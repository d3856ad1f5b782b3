package com.google.android.gms.ads.internal.util;

import android.app.NotificationChannel;

import androidx.annotation.RequiresApi;

/**
 * The app's merged API-26 notification channel helper.
 */
@RequiresApi(26)
public final class u35d2 {

    private u35d2() {
    }

    public static void 㽨(NotificationChannel channel) {
        channel.enableLights(true);
    }
}
