/*
 * Stand-in for com.google.firebase.components.ComponentContainer (firebase-components), which no
 * registry here serves: what a component factory builds its instance from.
 */
package com.google.firebase.components;

public interface ComponentContainer {
}
