/*
 * Stand-in for com.google.firebase.components.ComponentRuntime (firebase-components), which no
 * registry here serves: the container the components are built in.
 */
package com.google.firebase.components;

public class ComponentRuntime implements ComponentContainer {
}
