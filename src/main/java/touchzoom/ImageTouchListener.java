/*
 * Turns raw touches on a TouchImageView into one-finger panning and passes every event on. Each
 * event goes first to the view's 㫵, only when ⴳ is set, and then to 䀢. While the view's
 * IsolatedBinder value 㿎 is NONE, DRAG or FLING, a down-move-up sequence translates the image
 * matrix ᅧ. On every event the matrix is reapplied and the event is handed to 㤊.
 */
package touchzoom;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.ortiz.touchview.TouchImageView;

import animation.FlingAnimation;
import app.util.ScrollerHolder;

public final class ImageTouchListener implements View.OnTouchListener {

    public final TouchImageView touchView;

    public final PointF lastTouch;

    public ImageTouchListener(TouchImageView touchView) {
        this.touchView = touchView;
        this.lastTouch = new PointF();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        TouchImageView view = this.touchView;

        // With no drawable, ኼ is called with NONE and false is returned, so 㫵, 䀢, panning and 㤊
        // all skip the event.
        if (view.getDrawable() == null) {
            TouchImageView.ኼ(view, IsolatedBinder.NONE);
            return false;
        }

        if (view.ⴳ) {
            view.㫵.onTouchEvent(event);
        }

        view.䀢.onTouchEvent(event);

        PointF point = new PointF(event.getX(), event.getY());
        IsolatedBinder state = view.㿎;

        // Any other IsolatedBinder value, such as ZOOM or ANIMATE_ZOOM, skips panning, but the
        // matrix is still reapplied below.
        if (state == IsolatedBinder.NONE ||
                state == IsolatedBinder.DRAG ||
                state == IsolatedBinder.FLING) {

            int action = event.getAction();
            PointF last = this.lastTouch;

            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    last.set(point);

                    // A touch-down stops a running fling the same way GestureListener.onFling
                    // does, before the drag begins.
                    FlingAnimation currentFling = view.ஞ;
                    if (currentFling != null) {
                        TouchImageView.ኼ((TouchImageView) currentFling.view, IsolatedBinder.NONE);
                        ((OverScroller) ((ScrollerHolder) currentFling.scrollerHolder).scroller).forceFinished(true);
                    }

                    TouchImageView.ኼ(view, IsolatedBinder.DRAG);
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (view.㿎 == IsolatedBinder.DRAG) {
                        float imageWidth = TouchImageView.ঽ(view);
                        float viewWidth = (float) view.ᘼ;

                        float dx = point.x - last.x;
                        // An axis where the image fits the view does not pan. Example: imageWidth
                        // 800, viewWidth 1080, imageHeight 2000, viewHeight 1500; a move from
                        // (100,200) to (130,260) gives dx 0 and dy 60.
                        if (imageWidth <= viewWidth) {
                            dx = 0.0F;
                        }

                        float imageHeight = TouchImageView.ㅞ(view);
                        float viewHeight = (float) view.ນ;

                        float dy = point.y - last.y;
                        if (imageHeight <= viewHeight) {
                            dy = 0.0F;
                        }

                        view.ᅧ.postTranslate(dx, dy);
                        view.ᡃ();

                        // The last point is updated after each move, so each delta is measured
                        // from the previous event and not from the touch-down.
                        last.set(point.x, point.y);
                    }
                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP: {
                    TouchImageView.ኼ(view, IsolatedBinder.NONE);
                    break;
                }
            }
        }

        view.setImageMatrix(view.ᅧ);

        View.OnTouchListener userListener = view.㤊;
        if (userListener != null) {
            userListener.onTouch(v, event);
        }

        // Once a drawable exists, every event is consumed, including events the drag logic
        // ignored.
        return true;
    }
}
