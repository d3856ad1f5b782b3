package androidx.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.misc.NetworkMonitor;

/**
 * Deferred actions of the app (posted or delayed), chosen by kind: each kind runs on the object
 * that created it.
 * Still to add as their targets come in: 21 CategoryChips (scroll the path to its end),
 * 23 ActivityComments.requestTopicDetails(), 24 close the comment fab's speed dial,
 * 27 init finish task, 28 SettingsNotification chat head on (ThemedActivity.startBubbles).
 */
public final class u3f68_2 implements Runnable {

    public final Object target;
    public final int kind;

    public u3f68_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 19:
                // The network callbacks settled: publish the connection state as it is now.
                ((NetworkMonitor) this.target).monitor.updateFromNetworkInfo(null);
                return;
            case 20: {
                // The focused view got its window focus back: bring up the keyboard for it.
                View view = (View) this.target;
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
                return;
            }
            case 29:
                // The selection changed: redraw the list.
                ((RecyclerView.Adapter<?>) this.target).notifyDataSetChanged();
                return;
            default:
                throw new UnsupportedOperationException("action kind " + this.kind);
        }
    }
}
