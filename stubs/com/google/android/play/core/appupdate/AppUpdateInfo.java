// Stand-in for Play in-app updates: what the update check answers (availability 1 = none, 2 = available).
package com.google.android.play.core.appupdate;

public final class AppUpdateInfo {
    static final int UPDATE_NOT_AVAILABLE = 1;
    static final int UPDATE_AVAILABLE = 2;

    private final String packageName;
    private final int updateAvailability;
    private final int installStatus;

    AppUpdateInfo(String packageName, int updateAvailability, int installStatus) {
        this.packageName = packageName;
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public String packageName() {
        return packageName;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    /** Only an available update can be installed, whatever the flow type. */
    public boolean isUpdateTypeAllowed(AppUpdateOptions options) {
        return updateAvailability == UPDATE_AVAILABLE;
    }
}
