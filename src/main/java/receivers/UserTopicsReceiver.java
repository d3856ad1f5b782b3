package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.sections.TopicListFragment;

/**
 * Receives the "user topics updated" broadcast for a screen. Kind 7: the topic lists' badges are
 * recounted.
 */
public final class UserTopicsReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public UserTopicsReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TopicListFragment fragment = (TopicListFragment) target;
        if (fragment.isAdded() && fragment.bottomNav != null) {
            fragment.refreshBadges();
        }
    }
}
