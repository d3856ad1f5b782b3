package tasks;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Work that needs runtime permissions: {@link #run()} once they are granted, the denial
 * callbacks otherwise.
 */
public abstract class BaseTask {

    /** Runs once every requested permission is granted. */
    public abstract void run();

    public void onGranted() {
        run();
    }

    /** Some permissions were denied. */
    public void onPermissionDenied(Context context, ArrayList deniedPermissions) {
        Toast.makeText(context, "Engedély megtagadva.", Toast.LENGTH_SHORT).show();
    }

    /** Some permissions were just blocked ("don't ask again"); handled as a denial. */
    public void start(Context context, ArrayList deniedPermissions) {
        onPermissionDenied(context, deniedPermissions);
    }
}
