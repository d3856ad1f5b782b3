package drawing;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

import styling.SwipeStyle;

/**
 * Draws what a swiped row uncovers in one frame of the swipe: the caller fills in style (colours,
 * icons, labels of both sides) and then calls its draw().
 */
public final class SwipeDrawer {
    public final SwipeStyle style;

    public SwipeDrawer(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dx, int actionState) {
        style = new SwipeStyle(canvas, recyclerView, viewHolder, dx, actionState);
    }
}
