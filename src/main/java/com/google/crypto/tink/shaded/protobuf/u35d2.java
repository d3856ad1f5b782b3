package com.google.crypto.tink.shaded.protobuf;

import android.util.Log;

/**
 * The app's merged static helpers for handled exceptions and string joining.
 */
public final class u35d2 {

    private u35d2() {
    }

    /** Logs a handled exception with its stack trace. */
    public static void 㽨(Throwable throwable) {
        Log.w("PH", throwable);
    }

    public static String ר(String first, String second) {
        return first + second;
    }

    public static String ᤊ(String first, String second, String third) {
        return first + second + third;
    }

    public static String ࢰ(int value) {
        return String.valueOf(value);
    }
}
