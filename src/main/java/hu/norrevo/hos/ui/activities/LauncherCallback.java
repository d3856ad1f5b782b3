package hu.norrevo.hos.ui.activities;

import androidx.activity.result.ActivityResultCallback;

import app.settings.Logger2;

/**
 * The results of ThemedActivity's own launchers: 28 the permission request, 29 the picked screen.
 * Nothing waits on them there; the result is logged.
 */
@SuppressWarnings("rawtypes")
public final class LauncherCallback implements ActivityResultCallback {
    public final int kind;

    public LauncherCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Object result) {
        Logger2.logVerbose("launcher " + kind + " result: " + result);
    }
}
