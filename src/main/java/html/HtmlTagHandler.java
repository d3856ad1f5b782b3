package html;

import android.app.Activity;

/** Told of each activity a request manager is made for. */
public interface HtmlTagHandler {
    void onActivity(Activity activity);
}
