/*
 * Builds a component on demand: each get() call runs the component's factory against a new
 * RestrictedComponentContainer of the stored component and runtime, and nothing is cached here.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public final class u315e_2 implements Provider {
    public final ComponentRuntime 㗒;
    public final Component 㰧;

    public u315e_2(ComponentRuntime runtime, Component component) {
        this.㗒 = runtime;
        this.㰧 = component;
    }

    @Override
    public final Object get() {
        ComponentRuntime runtime = this.㗒;
        runtime.getClass();
        Component component = this.㰧;
        return component.factory.create(new RestrictedComponentContainer(component, runtime));
    }
}
