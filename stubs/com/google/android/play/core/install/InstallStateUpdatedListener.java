// Stand-in for Play in-app updates: told of each change of an update download.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
