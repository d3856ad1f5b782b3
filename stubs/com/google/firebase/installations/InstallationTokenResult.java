/*
 * Stand-in for com.google.firebase.installations.InstallationTokenResult (firebase-installations),
 * which no registry here serves: an installation's auth token; 㗒 is getToken.
 */
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
    public abstract String 㗒();
}
