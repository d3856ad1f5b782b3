package animation;

import android.graphics.Matrix;
import android.widget.OverScroller;

import com.ortiz.touchview.TouchImageView;

import app.util.ScrollerHolder;

import touchzoom.IsolatedBinder;

/**
 * A fling of a TouchImageView's image: an OverScroller started from the matrix translation with
 * the fling velocity, bounded so the image edges stay on screen, stepping the matrix each
 * animation frame until it stops.
 */
public final class FlingAnimation implements Runnable {

    /** The TouchImageView being flung. */
    public final Object view;
    /** Holder of the OverScroller, for the touch listeners that stop a fling (set by the view). */
    public Object scrollerHolder;
    public final OverScroller scroller;
    public int currX;
    public int currY;

    public FlingAnimation(TouchImageView view, int velocityX, int velocityY) {
        this.view = view;
        TouchImageView.ኼ(view, IsolatedBinder.FLING);
        scroller = new OverScroller(view.getContext());
        scrollerHolder = new ScrollerHolder(scroller);
        float[] values = new float[9];
        view.ᅧ.getValues(values);
        int startX = (int) values[Matrix.MTRANS_X];
        int startY = (int) values[Matrix.MTRANS_Y];
        int minX;
        int maxX;
        int minY;
        int maxY;
        if (TouchImageView.ঽ(view) > view.ᘼ) {
            minX = view.ᘼ - (int) TouchImageView.ঽ(view);
            maxX = 0;
        } else {
            minX = maxX = startX;
        }
        if (TouchImageView.ㅞ(view) > view.ນ) {
            minY = view.ນ - (int) TouchImageView.ㅞ(view);
            maxY = 0;
        } else {
            minY = maxY = startY;
        }
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        currX = startX;
        currY = startY;
    }

    @Override
    public void run() {
        TouchImageView touchView = (TouchImageView) view;
        if (scroller.isFinished()) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int newX = scroller.getCurrX();
            int newY = scroller.getCurrY();
            int transX = newX - currX;
            int transY = newY - currY;
            currX = newX;
            currY = newY;
            touchView.ᅧ.postTranslate(transX, transY);
            touchView.ᡃ();
            touchView.setImageMatrix(touchView.ᅧ);
            touchView.postOnAnimation(this);
        }
    }
}
