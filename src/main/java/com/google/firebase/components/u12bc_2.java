/*
 * Supplies a fixed value through the Provider interface, picked by the int given to the
 * constructor: kind 0 yields null and any other kind an empty set.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class u12bc_2 implements Provider {
    public final int 㗒;

    public u12bc_2(int kind) {
        this.㗒 = kind;
    }

    @Override
    public final Object get() {
        switch (this.㗒) {
            case 0:
                return null;
            default:
                return Collections.emptySet();
        }
    }
}
