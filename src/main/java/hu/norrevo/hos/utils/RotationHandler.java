package hu.norrevo.hos.utils;

import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Size limits of the images drawn in a text view: an image is scaled to fit pivotX of the view's
 * width and pivotY of its height (fractions, 1 = the whole view).
 */
public final class RotationHandler {

    public final WeakReference<TextView> viewRef;
    public float pivotX = 1f;
    public float pivotY = 1f;

    public RotationHandler(TextView textView) {
        this.viewRef = new WeakReference<>(textView);
    }

    public void setPivotX(float fraction) {
        this.pivotX = fraction;
    }

    public void setPivotY(float fraction) {
        this.pivotY = fraction;
    }

    public void setMaxWidthFraction(float fraction) {
        setPivotX(fraction);
    }

    public void setMaxHeightFraction(float fraction) {
        setPivotY(fraction);
    }

    public void setMaxWidthRatio(float fraction) {
        setPivotX(fraction);
    }

    public void setMaxHeightRatio(float fraction) {
        setPivotY(fraction);
    }
}
