/*
 * Stand-in for com.google.firebase.sessions.FirebaseSessionsRegistrar (firebase-sessions), which
 * no registry here serves: the factories of its six components. ኼ builds the sessions component,
 * 㰧 the session generator, ঽ the event publisher, ר the settings, ㅞ the session datastore and
 * 㗒 the lifecycle service binder. Each is a plain holder of the container it was built from: the
 * stand-in tracks no session.
 */
package com.google.firebase.sessions;

import com.google.firebase.components.ComponentContainer;

public final class FirebaseSessionsRegistrar {
    private FirebaseSessionsRegistrar() {
    }

    public static SessionComponent ኼ(ComponentContainer container) {
        return new SessionComponent("FirebaseSessions", container);
    }

    public static SessionComponent 㰧(ComponentContainer container) {
        return new SessionComponent("SessionGenerator", container);
    }

    public static SessionComponent ঽ(ComponentContainer container) {
        return new SessionComponent("SessionFirelogPublisher", container);
    }

    public static SessionComponent ר(ComponentContainer container) {
        return new SessionComponent("SessionsSettings", container);
    }

    public static SessionComponent ㅞ(ComponentContainer container) {
        return new SessionComponent("SessionDatastore", container);
    }

    public static SessionComponent 㗒(ComponentContainer container) {
        return new SessionComponent("SessionLifecycleServiceBinder", container);
    }

    public static final class SessionComponent {
        public final String name;
        public final ComponentContainer container;

        SessionComponent(String name, ComponentContainer container) {
            this.name = name;
            this.container = container;
        }
    }
}
