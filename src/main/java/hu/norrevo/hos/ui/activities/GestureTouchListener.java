/*
 * Forwards each touch event on the view to the GestureDetector and returns the detector's answer,
 * which tells the view whether the event was consumed.
 */
package hu.norrevo.hos.ui.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {

    public final GestureDetector detector;
    public GestureTouchListener(GestureDetector detector) {
        this.detector = detector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
