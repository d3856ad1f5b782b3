/*
 * Handles pinch gestures on a TouchImageView. When scaling begins, ኼ is called with ZOOM. Each
 * scale step passes the detector's factor and focus to 㽨 along with the view's 㔤. When scaling
 * ends, ኼ is called with NONE, and if the zoom lies outside ݶ..ਲ, an animation brings it back
 * inside.
 */
package touchzoom;

import android.view.ScaleGestureDetector;

import com.ortiz.touchview.TouchImageView;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public final TouchImageView touchView;

    public ZoomScaleListener(TouchImageView touchView) {
        this.touchView = touchView;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        TouchImageView view = touchView;
        view.㽨(
                (double) detector.getScaleFactor(),
                detector.getFocusX(),
                detector.getFocusY(),
                view.㔤
        );
        return true;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        IsolatedBinder zoomState = IsolatedBinder.ZOOM;

        TouchImageView view = touchView;
        TouchImageView.ኼ(view, zoomState);
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);

        TouchImageView view = touchView;
        TouchImageView.ኼ(view, IsolatedBinder.NONE);

        float targetZoom = view.getCurrentZoom();
        boolean needsCorrection = false;

        // Example with ਲ 3 and ݶ 1: ending at 3.4 animates to 3, ending at 0.8 animates to 1, and
        // ending at 2 posts nothing.
        if (view.getCurrentZoom() > view.ਲ) {
            targetZoom = view.ਲ;
            needsCorrection = true;
        } else if (view.getCurrentZoom() < view.ݶ) {
            targetZoom = view.ݶ;
            needsCorrection = true;
        }

        if (needsCorrection) {
            // The correction uses the view's center as its touch point, not the pinch focus.
            int zoomOnPortrait = view.ᘼ / 2;
            int zoomOnLandscape = view.ນ / 2;

            ZoomAnimation animation = new ZoomAnimation(
                    view,
                    targetZoom,
                    zoomOnPortrait,
                    zoomOnLandscape,
                    view.㔤
            );

            view.postOnAnimation(animation);
        }
    }
}
