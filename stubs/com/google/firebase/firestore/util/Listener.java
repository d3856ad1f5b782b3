/*
 * Stand-in for com.google.firebase.firestore.util.Listener (firebase-firestore), which no registry
 * here serves: told each new value.
 */
package com.google.firebase.firestore.util;

public interface Listener<T> {
    void onValue(T value);
}
