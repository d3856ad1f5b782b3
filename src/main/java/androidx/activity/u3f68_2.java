package androidx.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.misc.NetworkMonitor;

import app.forum.request.CategoryChips;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.LongClickListener;
import hu.norrevo.hos.ui.activities.ThemedActivity;
import hu.norrevo.hos.ui.fragments.settings.SettingsNotification;

/**
 * Deferred actions of the app (posted or delayed), chosen by kind: each kind runs on the object
 * that created it.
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
            case 21:
                // A chip was added to the selected path: scroll the path to its end.
                ((CategoryChips) this.target).scrollView.fullScroll(View.FOCUS_RIGHT);
                return;
            case 22:
                // ThemedActivity.postDelayedLaunch: end the app, as the anti-piracy exit of
                // LifecycleFlowLauncher does after the same 3 to 10 s delay.
                System.exit(0);
                return;
            case 23:
                // The topic overview menu item: load the topic's details.
                ((ActivityComments) this.target).requestTopicDetails();
                return;
            case 24:
                // Two seconds after the long press opened it: close the comment fab's speed dial.
                ((ActivityComments) ((LongClickListener) this.target).target).fab.closeSpeedDialMenu();
                return;
            case 28:
                // Chat head turned on (the listener returned false): store it and bind the bubbles.
                ((SettingsNotification) this.target).chatHeadSwitch.setChecked(true);
                ThemedActivity.startBubbles(false);
                return;
            case 29:
                // The selection changed: redraw the list.
                ((RecyclerView.Adapter<?>) this.target).notifyDataSetChanged();
                return;
            default:
                throw new UnsupportedOperationException("action kind " + this.kind);
        }
    }
}
