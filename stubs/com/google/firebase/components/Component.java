/*
 * Stand-in for com.google.firebase.components.Component (firebase-components), which no registry
 * here serves: a component and the factory that builds it.
 */
package com.google.firebase.components;

public final class Component<T> {
    public final ComponentFactory<T> factory;

    public Component(ComponentFactory<T> factory) {
        this.factory = factory;
    }
}
