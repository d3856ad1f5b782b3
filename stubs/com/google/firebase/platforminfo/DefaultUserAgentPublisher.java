/*
 * Stand-in for com.google.firebase.platforminfo.DefaultUserAgentPublisher (firebase-common), which
 * no registry here serves: the publisher of the Firebase user-agent string; 㰧 is its component
 * factory.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;

public final class DefaultUserAgentPublisher {
    public static DefaultUserAgentPublisher 㰧(ComponentContainer container) {
        return new DefaultUserAgentPublisher();
    }
}
