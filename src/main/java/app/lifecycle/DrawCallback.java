package app.lifecycle;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Waits for the first frame drawn in an activity's window, then marks the registry released and
 * stops listening.
 */
public final class DrawCallback implements ViewTreeObserver.OnDrawListener {
    public final DrawListenerRegistry registry;
    public final View decorView;

    public DrawCallback(DrawListenerRegistry registry, View decorView) {
        this.registry = registry;
        this.decorView = decorView;
    }

    @Override
    public void onDraw() {
        // a draw listener may not remove itself while the tree is drawing: do it on the next loop
        new Handler(Looper.getMainLooper()).post(() -> {
            registry.released = true;
            decorView.getViewTreeObserver().removeOnDrawListener(this);
            registry.activities.clear();
        });
    }
}
