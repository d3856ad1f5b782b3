/*
 * Stand-in for com.google.firebase.database.DatabaseRegistrar (firebase-database), which no
 * registry here serves: 㗒 is the factory of its component, the database (the stand-in's one
 * in-memory instance).
 */
package com.google.firebase.database;

import com.google.firebase.components.ComponentContainer;

public final class DatabaseRegistrar {
    private DatabaseRegistrar() {
    }

    public static FirebaseDatabase 㗒(ComponentContainer container) {
        return FirebaseDatabase.getInstance();
    }
}
