/*
 * Stand-in for com.google.firebase.abt.component.AbtRegistrar (firebase-abt), which no registry
 * here serves: 㗒 is the factory of its component, the A/B testing component (which keeps one
 * experiment controller per origin).
 */
package com.google.firebase.abt.component;

import com.google.firebase.components.ComponentContainer;

import java.util.HashMap;
import java.util.Map;

public final class AbtRegistrar {
    private AbtRegistrar() {
    }

    public static AbtComponent 㗒(ComponentContainer container) {
        return new AbtComponent();
    }

    public static final class AbtComponent {
        public final Map<String, Object> abtOriginInstances = new HashMap<>();
    }
}
