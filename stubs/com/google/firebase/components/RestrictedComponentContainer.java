/*
 * Stand-in for com.google.firebase.components.RestrictedComponentContainer (firebase-components),
 * which no registry here serves: the container one component is built from, backed by the
 * runtime's container.
 */
package com.google.firebase.components;

public final class RestrictedComponentContainer implements ComponentContainer {
    public final Component<?> component;
    public final ComponentContainer delegate;

    public RestrictedComponentContainer(Component<?> component, ComponentContainer delegate) {
        this.component = component;
        this.delegate = delegate;
    }
}
