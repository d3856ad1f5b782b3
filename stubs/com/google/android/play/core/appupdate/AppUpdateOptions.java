// Stand-in for Play in-app updates: the flow type asked for (0 flexible, 1 immediate).
package com.google.android.play.core.appupdate;

public final class AppUpdateOptions {
    public final int appUpdateType;

    private AppUpdateOptions(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    public static AppUpdateOptions defaultOptions(int appUpdateType) {
        return new AppUpdateOptions(appUpdateType);
    }
}
