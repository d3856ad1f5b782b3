// Stand-in for Conscrypt (org.conscrypt): its Android build needs a native library that the Robolectric host has
// no copy of. newProvider() gives a security provider named Conscrypt that holds no algorithms, so every lookup
// goes on to the platform's own providers.
package org.conscrypt;

import java.security.Provider;

public final class Conscrypt {
    private Conscrypt() {
    }

    public static Provider newProvider() {
        return new Provider("Conscrypt", "2.5.2", "stand-in: the platform's providers do the work") {
        };
    }
}
