/*
 * Stand-in for com.google.firebase.components.ComponentFactory (firebase-components), which no
 * registry here serves: builds a component's instance from a container.
 */
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
