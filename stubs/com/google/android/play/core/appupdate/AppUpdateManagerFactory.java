// Stand-in for Play in-app updates (com.google.android.play:app-update): without the Play Store there is never an
// update; the manager says so, keeps the listeners it is given and starts no flow.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager() {
            private final Set<InstallStateUpdatedListener> listeners = new LinkedHashSet<>();

            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                // Always "no update"; the library asks the Play Store.
                return Tasks.forResult(new AppUpdateInfo(context.getPackageName(), AppUpdateInfo.UPDATE_NOT_AVAILABLE, InstallStatus.UNKNOWN));
            }

            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, ActivityResultLauncher<IntentSenderRequest> launcher, AppUpdateOptions options) {
                // Launches nothing; the library would start the update flow through the launcher.
                return info.isUpdateTypeAllowed(options);
            }

            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode) {
                return info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(updateType));
            }

            @Override
            public void registerListener(InstallStateUpdatedListener listener) {
                // Kept but never called, since no download ever runs.
                listeners.add(listener);
            }

            @Override
            public void unregisterListener(InstallStateUpdatedListener listener) {
                listeners.remove(listener);
            }

            @Override
            public Task<Void> completeUpdate() {
                return Tasks.forException(new IllegalStateException("no downloaded update"));
            }
        };
    }
}
