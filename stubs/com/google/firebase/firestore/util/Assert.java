// Stand-in for com.google.firebase.firestore.util.Assert (Firebase Firestore, not served here): internal
// consistency checks that fail fast.
package com.google.firebase.firestore.util;

public final class Assert {
    private Assert() {
    }

    /** Throws when the condition does not hold; the message is formatted with the args. */
    public static void hardAssert(boolean condition, String messageFormat, Object... args) {
        if (!condition) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(messageFormat, args));
        }
    }
}
