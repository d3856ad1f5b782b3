/*
 * Stand-in for com.github.gzuliyujiang:WheelView's WheelView (not served by Maven Central): a
 * vertical wheel picker. It draws the items around the selected one, scrolls by drag and fling,
 * settles on the nearest item and reports the selection to a wheel.WheelScrollListener. Item
 * text comes from a wheel.TextFormatter when one is set. Only the members the app calls.
 */
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

import wheel.TextFormatter;
import wheel.WheelScrollListener;

public class WheelView extends View {

    private final List<Object> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private TextFormatter formatter;
    private WheelScrollListener listener;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private int visibleItemCount = 5;
    private int itemHeight;
    private int scrollOffset;
    private int currentPosition;
    private float lastY;
    private VelocityTracker velocityTracker;
    private boolean settling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16F * getResources().getDisplayMetrics().scaledDensity);
        itemHeight = (int) (40F * getResources().getDisplayMetrics().density);
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        currentPosition = Math.min(currentPosition, Math.max(0, data.size() - 1));
        scrollOffset = currentPosition * itemHeight;
        invalidate();
    }

    public List<?> getData() {
        return data;
    }

    public void setDefaultPosition(int position) {
        if (data.isEmpty()) {
            currentPosition = Math.max(0, position);
        } else {
            currentPosition = Math.max(0, Math.min(position, data.size() - 1));
        }
        scrollOffset = currentPosition * itemHeight;
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public Object getCurrentItem() {
        return data.isEmpty() ? null : data.get(currentPosition);
    }

    public void setFormatter(TextFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnWheelChangedListener(WheelScrollListener listener) {
        this.listener = listener;
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        // An even count is raised to the next odd one, so 4 gives 5, as in the library. Any count
        // below 2 becomes 1 here, where the library's WheelView throws an ArithmeticException.
        visibleItemCount = Math.max(1, count | 1);
        requestLayout();
    }

    public String formatItem(int position) {
        Object item = data.get(position);
        return formatter != null ? formatter.format(item) : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2F;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2F;
        int first = Math.max(0, scrollOffset / itemHeight - visibleItemCount / 2 - 1);
        int last = Math.min(data.size() - 1, scrollOffset / itemHeight + visibleItemCount / 2 + 1);
        for (int i = first; i <= last; i++) {
            float y = centerY + i * itemHeight - scrollOffset;
            float distance = Math.abs(y - centerY) / (itemHeight * (visibleItemCount / 2F + 1));
            paint.setColor(i == currentPosition ? selectedTextColor : textColor);
            paint.setAlpha((int) (255 * Math.max(0F, 1F - distance)));
            canvas.drawText(formatItem(i), centerX, y - (paint.descent() + paint.ascent()) / 2F, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollBy((int) (lastY - event.getY()));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Flings freely, then snaps to the nearest item when the fling ends (computeScroll).
                scroller.fling(0, scrollOffset, 0, velocity, 0, 0, 0, maxOffset());
                settling = true;
                postInvalidateOnAnimation();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int maxOffset() {
        return (data.size() - 1) * itemHeight;
    }

    private void scrollBy(int dy) {
        scrollOffset = Math.max(0, Math.min(scrollOffset + dy, maxOffset()));
        int position = Math.round((float) scrollOffset / itemHeight);
        if (position != currentPosition) {
            currentPosition = position;
            if (listener != null) {
                listener.onScrolled(this, position);
            }
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollBy(scroller.getCurrY() - scrollOffset);
            postInvalidateOnAnimation();
        } else if (settling) {
            settling = false;
            scrollBy(currentPosition * itemHeight - scrollOffset);
            if (listener != null) {
                listener.onSelected(this, currentPosition);
            }
        }
    }
}
