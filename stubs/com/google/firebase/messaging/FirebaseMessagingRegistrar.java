/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingRegistrar (firebase-messaging),
 * which no registry here serves: 㗒 is the factory of its component, messaging (the stand-in
 * never registers with a server).
 */
package com.google.firebase.messaging;

import com.google.firebase.components.ComponentContainer;

public final class FirebaseMessagingRegistrar {
    private FirebaseMessagingRegistrar() {
    }

    public static Messaging 㗒(ComponentContainer container) {
        return new Messaging();
    }

    public static final class Messaging {
    }
}
