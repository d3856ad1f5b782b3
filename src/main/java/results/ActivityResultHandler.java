package results;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Result of a screen started for a result: the returned data goes to handleIntent (null when none
 * came back), and a result other than RESULT_OK then also goes to finishIfTopicCreated.
 */
public abstract class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    public abstract void finishIfTopicCreated();

    public abstract void handleIntent(Intent data);

    @Override
    public void onActivityResult(ActivityResult result) {
        handleIntent(result.getData());
        if (result.getResultCode() != Activity.RESULT_OK) {
            finishIfTopicCreated();
        }
    }
}
