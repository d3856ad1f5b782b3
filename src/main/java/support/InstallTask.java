package support;

import android.content.Context;

import androidx.profileinstaller.ProfileInstaller;

/**
 * The delayed step of the profile installer (androidx.activity.u8b0_2 kind 8 posts it): kind 1
 * writes the app's baseline profile on a background thread, off the main looper that ran it.
 */
public final class InstallTask implements Runnable {
    private final Context context;
    private final int kind;

    public InstallTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            Thread writer = new Thread(() -> ProfileInstaller.writeProfile(context), "ProfileInstaller");
            writer.setDaemon(true);
            writer.start();
        } else {
            ProfileInstaller.writeProfile(context);
        }
    }
}
