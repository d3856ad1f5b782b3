/*
 * Stand-in for com.google.firebase.components.Lazy (firebase-components), which no registry here
 * serves: a value built by its provider on the first get() and kept from then on.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public final class Lazy<T> implements Provider<T> {
    private volatile Provider<T> provider;
    private volatile T instance;

    public Lazy(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    result = provider.get();
                    instance = result;
                    provider = null;
                }
            }
        }
        return result;
    }
}
