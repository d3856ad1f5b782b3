// Stand-in for Play in-app updates: the states of an update download.
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int UNKNOWN = 0;
    public static final int DOWNLOADED = 11;
    public static final int FAILED = 5;
    public static final int CANCELED = 6;

    private InstallStatus() {
    }
}
