package tasks;

import android.text.Editable;

import adapters.ResultType;
import androidx.privacysandbox.ads.adservices.java.internal.u35d2;
import app.forum.request.ForumRequests;
import hu.norrevo.hos.ui.activities.ActivityNewComment;
import hu.norrevo.hos.ui.activities.DebouncedSearchWatcher;

/**
 * A search posted to run once typing pauses. Kind 9: the composer's user picker
 * (DebouncedSearchWatcher) looks the typed name up among the users of the composer's topic; the
 * answer fills the picker's suggestions.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;
    public final Object callback;

    public DeferredTask(int kind, Object owner, Object payload, Object callback) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.callback = callback;
    }

    @Override
    public void run() {
        DebouncedSearchWatcher watcher = (DebouncedSearchWatcher) owner;
        ActivityNewComment composer = watcher.comment;
        String name = ((Editable) payload).toString();
        ForumRequests.searchUserInTopic(composer.threadID, name, true,
                new u35d2(25, watcher, (ResultType) callback), composer);
    }
}
