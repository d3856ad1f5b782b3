package callbacks;

import android.app.Activity;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

/**
 * The answer to BaseActivity's permission request (kind 29: the notification permission). A
 * refusal is told to the user, since notifications stay off without it.
 */
public final class ResultHandler implements ActivityResultCallback<Boolean> {
    public final Activity activity;
    public final int kind;

    public ResultHandler(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        if (!Boolean.TRUE.equals(granted)) {
            Toast.makeText(activity, "Engedély megtagadva.", Toast.LENGTH_SHORT).show();
        }
    }
}
