/*
 * Animates a TouchImageView's zoom over 500 ms as a Runnable that reposts itself. The constructor
 * calls ኼ with ANIMATE_ZOOM right away, fixes the start time and zoom, converts the touch point
 * through 㭅 into focusX/focusY, and records where 㪋 places that point and where the view center
 * is. Each run applies the zoom for the elapsed time through 㽨, shifts ᅧ so the focus point
 * follows Interpolations.interpolate, and posts itself again until done.
 */
package touchzoom;

import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ortiz.touchview.TouchImageView;

import math.Interpolations;

public final class ZoomAnimation implements Runnable {

    public final TouchImageView view;

    public final long startTime;
    public final float startZoom;
    public final float targetZoom;
    public final boolean stretchToFit;
    public final float focusX;
    public final float focusY;

    public final PointF startFocus;
    public final PointF viewCenter;

    public final AccelerateDecelerateInterpolator interpolator;

    public ZoomAnimation(
            TouchImageView view,
            float targetZoom,
            float touchX,
            float touchY,
            boolean stretchToFit
    ) {
        this.view = view;
        this.interpolator = new AccelerateDecelerateInterpolator();

        TouchImageView.ኼ(this.view, IsolatedBinder.ANIMATE_ZOOM);

        this.startTime = System.currentTimeMillis();
        this.startZoom = this.view.getCurrentZoom();
        this.targetZoom = targetZoom;
        this.stretchToFit = stretchToFit;

        PointF bitmapPoint = this.view.㭅(touchX, touchY, false);

        this.focusX = bitmapPoint.x;
        this.focusY = bitmapPoint.y;

        this.startFocus = this.view.㪋(this.focusX, this.focusY);

        // The division is on ints, so a view 1081 wide gives a center x of 540.
        this.viewCenter = new PointF(
                (float) (this.view.ᘼ / 2),
                (float) (this.view.ນ / 2)
        );
    }

    @Override
    public void run() {
        Drawable drawable = this.view.getDrawable();
        // If the drawable is gone, the animation ends without reposting, after calling ኼ with
        // NONE.
        if (drawable == null) {
            TouchImageView.ኼ(view, IsolatedBinder.NONE);
            return;
        }

        float currentTime =
                System.currentTimeMillis() - this.startTime;

        // Animation lasts 500 ms
        float progress =
                Math.min(1F, currentTime / 500.0F);

        float interpolatedProgress =
                this.interpolator.getInterpolation(progress);

        // Example: startZoom 1, targetZoom 3, 250 ms elapsed: progress 0.5, the
        // accelerate-decelerate curve gives 0.5, and newZoom is 2; if the view is at 1.6,
        // deltaScale is 1.25, a ratio rather than an absolute zoom.
        double newZoom =
                this.startZoom +
                        (this.targetZoom - this.startZoom) * (double) interpolatedProgress;
        double deltaScale = newZoom / this.view.getCurrentZoom();

        this.view.㽨(
                deltaScale,
                this.focusX,
                this.focusY,
                this.stretchToFit
        );

        float translateX = Interpolations.interpolate(
                viewCenter.x,
                startFocus.x,
                interpolatedProgress,
                startFocus.x
        );

        float translateY = Interpolations.interpolate(
                viewCenter.y,
                startFocus.y,
                interpolatedProgress,
                startFocus.y
        );

        PointF currentPoint = this.view.㪋(
                this.focusX,
                this.focusY
        );

        // The correction is measured from where 㪋 places the focus after scaling, so any shift the
        // scaling caused is pulled back to the interpolated target.
        float dx = translateX - currentPoint.x;
        float dy = translateY - currentPoint.y;

        this.view.ᅧ.postTranslate(dx, dy);
        this.view.ᤊ();
        this.view.setImageMatrix(this.view.ᅧ);

        // After 500 ms progress is clamped to 1 and the interpolator returns 1, so the last frame
        // lands on targetZoom and ኼ is called with NONE.
        if (interpolatedProgress < 1.0F) {
            this.view.postOnAnimation(this);
        } else {
            TouchImageView.ኼ(this.view, IsolatedBinder.NONE);
        }
    }
}
