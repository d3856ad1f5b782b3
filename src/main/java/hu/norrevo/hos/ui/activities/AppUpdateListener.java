/*
 * Reacts to in-app update install states reported by the Play Core update manager. A failure is
 * logged to Crashlytics with its error code. A cancellation may finish the home activity. A
 * finished download either completes the update at once or asks the home screen to show a
 * snackbar, and ActivityHome.toggleSystemUi() decides which path runs on cancel and on download.
 */
package hu.norrevo.hos.ui.activities;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class AppUpdateListener implements InstallStateUpdatedListener {

    public final ActivityHome home;
    public final AppUpdateManager manager;

    public AppUpdateListener(final ActivityHome home, final AppUpdateManager manager) {
        this.home = home;
        this.manager = manager;
    }

    @Override
    public final void onStateUpdate(final InstallState state) {
        // Statuses other than these three fall through with no action, such as pending,
        // downloading or installing.
        switch (state.installStatus()) {
            case InstallStatus.FAILED:
                final int googleErrorCode = state.installErrorCode();
                final String errorCode = "GPS err: " + googleErrorCode;
                FirebaseCrashlytics.getInstance().log(errorCode);
                break;
            case InstallStatus.CANCELED:
                if (ActivityHome.toggleSystemUi()) {
                    home.finish();
                }
                break;
            case InstallStatus.DOWNLOADED:
                if (ActivityHome.toggleSystemUi()) {
                    manager.completeUpdate();
                } else {
                    home.showUpdateSnackbar();
                }
                // Deregisters only after a download, so FAILED and CANCELED states leave this
                // listener attached for later updates.
                manager.unregisterListener(this);
                break;
        }
    }
}
