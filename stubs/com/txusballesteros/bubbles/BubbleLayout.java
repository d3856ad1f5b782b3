// Stand-in for the bubbles-for-android library: a chat-head bubble that can be dragged around the
// screen, clicked, and dropped on the trash to remove it.
package com.txusballesteros.bubbles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Moves its overlay window by the raw finger offset once the drag passes the touch slop, and
 * reports each move and the release to its service.
 */
public class BubbleLayout extends BubbleBaseLayout {
    public interface OnBubbleRemoveListener {
        void onBubbleRemoved(BubbleLayout bubble);
    }

    public interface OnBubbleClickListener {
        void onBubbleClick(BubbleLayout bubble);
    }

    public OnBubbleRemoveListener onBubbleRemoveListener;
    public OnBubbleClickListener onBubbleClickListener;
    private boolean shouldStickToWall = true;
    private float touchStartX;
    private float touchStartY;
    private int startX;
    private int startY;
    private boolean moved;

    public BubbleLayout(Context context) {
        super(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnBubbleRemoveListener(OnBubbleRemoveListener listener) {
        onBubbleRemoveListener = listener;
    }

    public void setOnBubbleClickListener(OnBubbleClickListener listener) {
        onBubbleClickListener = listener;
    }

    public void setShouldStickToWall(boolean shouldStick) {
        this.shouldStickToWall = shouldStick;
    }

    void notifyBubbleRemoved() {
        if (onBubbleRemoveListener != null) {
            onBubbleRemoveListener.onBubbleRemoved(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WindowManager.LayoutParams params = getViewParams();
        if (params == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = params.x;
                startY = params.y;
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - touchStartX;
                float dy = event.getRawY() - touchStartY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (moved || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    moved = true;
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    if (service != null) {
                        service.onBubbleMoved(this);
                    }
                }
                return true;
            // A press that never passed the slop counts as a click however long it lasted, unlike
            // the library, which judges a click by how long the press was.
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    if (onBubbleClickListener != null) {
                        onBubbleClickListener.onBubbleClick(this);
                    }
                } else if (service != null) {
                    service.onBubbleReleased(this, shouldStickToWall);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
