/*
 * Attaches one draw listener to the decor view of each started activity, until released is set.
 */
package app.lifecycle;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class DrawListenerRegistry implements ActivityListener {

    /**
     * Weak keys let finished activities be collected, and add returning false marks an activity
     * already handled.
     */
    public final Set activities = Collections.newSetFromMap(new WeakHashMap());
    /**
     * Volatile, so a release made on another thread is seen by the next onActivityStarted.
     */
    public volatile boolean released;

    @Override
    public final void onActivityStarted(Activity activity) {
        if (!this.released) {
            // each activity gets its draw listener only once
            if (!activities.add(activity)) return;
            final View decorView = activity.getWindow().getDecorView();
            final ViewTreeObserver vto = decorView.getViewTreeObserver();
            vto.addOnDrawListener(new DrawCallback(this, decorView));
        }
    }
}
