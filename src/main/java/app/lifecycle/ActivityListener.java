package app.lifecycle;

import android.app.Activity;

/**
 * Told when an activity has started.
 */
public interface ActivityListener {
    void onActivityStarted(Activity activity);
}
