/*
 * Stand-in for com.google.firebase.inject.Provider (firebase-components), which no registry here
 * serves: a lazily supplied value.
 */
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
