/*
 * Stand-in for com.google.firebase.datatransport.TransportRegistrar (firebase-datatransport),
 * which no registry here serves: 㗒 is the factory of its component, the transport factory. The
 * stand-in's transport sends nothing: each event is dropped as an offline device would.
 */
package com.google.firebase.datatransport;

import com.google.firebase.components.ComponentContainer;

public final class TransportRegistrar {
    private TransportRegistrar() {
    }

    public static TransportFactory 㗒(ComponentContainer container) {
        return new TransportFactory();
    }

    public static final class TransportFactory {
    }
}
