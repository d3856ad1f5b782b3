/*
 * Stand-in for com.google.firebase.installations.FirebaseInstallationsRegistrar
 * (firebase-installations), which no registry here serves: 㗒 is the factory of its component,
 * the installation (an id made on this device, kept for the process).
 */
package com.google.firebase.installations;

import com.google.firebase.components.ComponentContainer;

import java.util.UUID;

public final class FirebaseInstallationsRegistrar {
    private FirebaseInstallationsRegistrar() {
    }

    public static Installation 㗒(ComponentContainer container) {
        return new Installation(UUID.randomUUID().toString());
    }

    public static final class Installation {
        public final String id;

        Installation(String id) {
            this.id = id;
        }
    }
}
