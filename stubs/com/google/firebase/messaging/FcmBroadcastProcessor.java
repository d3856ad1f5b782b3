/*
 * Stand-in for com.google.firebase.messaging.FcmBroadcastProcessor (firebase-messaging), which no
 * registry here serves: only the lock (ㅞ) that guards its connection to the messaging service.
 */
package com.google.firebase.messaging;

public final class FcmBroadcastProcessor {
    public static final Object ㅞ = new Object();

    private FcmBroadcastProcessor() {
    }
}
