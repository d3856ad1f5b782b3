/*
 * Stand-in for com.google.firebase.firestore.FirestoreRegistrar (firebase-firestore), which no
 * registry here serves: 㗒 is the factory of its component, Firestore (the stand-in's one
 * in-memory instance).
 */
package com.google.firebase.firestore;

import com.google.firebase.components.ComponentContainer;

public final class FirestoreRegistrar {
    private FirestoreRegistrar() {
    }

    public static FirebaseFirestore 㗒(ComponentContainer container) {
        return FirebaseFirestore.getInstance();
    }
}
