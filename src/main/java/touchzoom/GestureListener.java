/*
 * Routes gesture callbacks to one of two targets chosen by kind. With kind 0 the target is a
 * TouchImageView: double taps toggle zoom through a posted ZoomAnimation, a fling replaces any
 * running FlingAnimation, and taps and long presses go to the view's click, its long-click or its
 * 㷗 listener. With kind 1 the target is an ActivityNewComment, and only scrolling is handled. Any
 * callback not handled for the kind falls back to SimpleOnGestureListener, which does nothing and
 * returns false.
 */
package touchzoom;

import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.OverScroller;

import com.ortiz.touchview.TouchImageView;

import animation.FlingAnimation;
import hu.norrevo.hos.ui.activities.ActivityNewComment;
import app.util.ScrollerHolder;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Decides which cast is applied to target, so kind must match the target's real type, or the
     * first handled gesture throws ClassCastException.
     */
    public final int kind;

    public final KeyEvent.Callback target;

    public GestureListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        switch (kind) {
            case 0:
                TouchImageView view = (TouchImageView) target;
                boolean consumed = false;

                // Unless the view's boolean ⴳ is set, nothing happens and false is returned.
                if (view.ⴳ) {
                    GestureDetector.OnDoubleTapListener listener = view.㷗;
                    if (listener != null) {
                        // The listener is told first, but its answer is kept only when no zoom
                        // animation is started below; otherwise true is returned.
                        consumed = listener.onDoubleTap(event);
                    }

                    // Toggle example with getDoubleTapScale 0, ਲ 3 and minZoom 1: at zoom 1 the
                    // target becomes 3, and at zoom 2.5 it becomes 1, so any zoom other than
                    // minZoom goes back to minZoom.
                    if (view.㿎 == IsolatedBinder.NONE) {
                        float targetZoom = (view.getDoubleTapScale() == 0F)
                                ? view.ਲ
                                : view.getDoubleTapScale();

                        float currentZoom = view.getCurrentZoom();
                        float minZoom = view.ݶ;

                        if (currentZoom != minZoom) {
                            targetZoom = minZoom;
                        }

                        ZoomAnimation animation = new ZoomAnimation(
                                view,
                                targetZoom,
                                event.getX(),
                                event.getY(),
                                false
                        );

                        view.postOnAnimation(animation);
                        consumed = true;
                    }
                }
                return consumed;

            default:
                return super.onDoubleTap(event);
        }
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        switch (kind) {
            case 0:
                TouchImageView view = (TouchImageView) target;
                GestureDetector.OnDoubleTapListener listener = view.㷗;
                return listener != null ? listener.onDoubleTapEvent(event) : false;

            default:
                return super.onDoubleTapEvent(event);
        }
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        switch (kind) {
            case 0:
                TouchImageView view = (TouchImageView) target;

                FlingAnimation currentFling = view.ஞ;
                if (currentFling != null) {
                    // The previous fling is stopped first: ኼ is called on its view with NONE and
                    // its OverScroller is force-finished, so the old scroller halts before the new
                    // one is posted.
                    TouchImageView.ኼ((TouchImageView) currentFling.view, IsolatedBinder.NONE);
                    ((OverScroller) ((ScrollerHolder) currentFling.scrollerHolder).scroller).forceFinished(true);
                }

                // Velocities are truncated to int. The new fling is stored in ஞ so that the next
                // fling or a touch-down in ImageTouchListener can stop it.
                FlingAnimation newFling = new FlingAnimation(view, (int) velocityX, (int) velocityY);
                view.postOnAnimation(newFling);

                view.ஞ = newFling;

                return super.onFling(event1, event2, velocityX, velocityY);

            default:
                return super.onFling(event1, event2, velocityX, velocityY);
        }
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        switch (kind) {
            case 0:
                ((TouchImageView) target).performLongClick();
                break;

            default:
                super.onLongPress(event);
                break;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        switch (kind) {
            case 1:
                ActivityNewComment activity = (ActivityNewComment) target;

                // Scrolling takes focus away from tUnEditText, but the scroll is left unconsumed
                // because the default result is returned.
                if (activity.tUnEditText.isFocused()) {
                    activity.tUnEditText.clearFocus();
                }
                return super.onScroll(event1, event2, distanceX, distanceY);

            default:
                return super.onScroll(event1, event2, distanceX, distanceY);
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        switch (kind) {
            case 0:
                TouchImageView view = (TouchImageView) target;
                boolean handled;

                GestureDetector.OnDoubleTapListener listener = view.㷗;
                // A registered 㷗 listener takes the place of the default click completely;
                // performClick runs only when no listener is set.
                if (listener != null) {
                    handled = listener.onSingleTapConfirmed(event);
                } else {
                    handled = view.performClick();
                }

                return handled;

            default:
                return super.onSingleTapConfirmed(event);
        }
    }
}
