// Stand-in for Play in-app updates: the state of an update download (status as in InstallStatus, 0 = no error).
package com.google.android.play.core.install;

public final class InstallState {
    private final int installStatus;
    private final int installErrorCode;

    public InstallState(int installStatus, int installErrorCode) {
        this.installStatus = installStatus;
        this.installErrorCode = installErrorCode;
    }

    public int installErrorCode() {
        return installErrorCode;
    }

    public int installStatus() {
        return installStatus;
    }
}
