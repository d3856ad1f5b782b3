/*
 * Debounces typing in the composer's search field. Each edit disables the send button. Once at
 * least three characters are present, a DeferredTask carrying this watcher, the text and the
 * results callback is posted to run after a 500 ms pause, replacing any earlier pending task.
 * Shorter text cancels the pending task and clears the results.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import adapters.ResultType;
import tasks.DeferredTask;

public final class DebouncedSearchWatcher implements TextWatcher {

    public final Handler handler;
    public final Button sendButton;
    public final ResultType resultsCallback;
    public final ActivityNewComment comment;
    /** The composer again, as the search answer checks it before filling the list. */
    public final Context context;
    /**
     * The last posted task, replaced on each qualifying edit and kept so that the next edit can
     * cancel it before it runs.
     */
    public DeferredTask pendingSearch;

    public DebouncedSearchWatcher(final ActivityNewComment activity,
                                  final Button sendButton,
                                  final ResultType resultsCallback) {
        this.comment = activity;
        this.context = activity;
        this.sendButton = sendButton;
        this.resultsCallback = resultsCallback;
        // A Handler built this way binds to the looper of the constructing thread, so the deferred
        // search runs on that thread.
        this.handler = new Handler();
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        // This watcher never enables the button again; only other code can turn send back on.
        sendButton.setEnabled(false);
        // only search if more than 2 characters are entered
        if (editable.length() > 2) {
            // restart timer
            handler.removeCallbacks(pendingSearch);
            // run the search after 500 ms without further input
            pendingSearch = new DeferredTask(9,
                    this,
                    editable,
                    resultsCallback);
            handler.postDelayed(pendingSearch, 500);
        } else {
            handler.removeCallbacks(pendingSearch);
            // Clearing here means that deleting down to two characters also empties any shown
            // results.
            resultsCallback.clear();
        }
    }
}
