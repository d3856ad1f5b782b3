package com.google.crypto.tink.shaded.protobuf;

/**
 * Reports handled exceptions of the app (the same report as {@link u35d2#㽨(Throwable)}).
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable throwable) {
        u35d2.㽨(throwable);
    }
}
