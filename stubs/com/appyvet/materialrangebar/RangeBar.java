/*
 * Stand-in for com.appyvet:materialrangebar's RangeBar (not served by Maven Central), used as a
 * single-pin slider: a track with ticks from mrb_tickStart to mrb_tickEnd every mrb_tickInterval,
 * a pin that snaps to ticks when dragged or tapped, a label above the pin (through the
 * IRangeBarFormatter when set) and a widgets.ValueChangeListener told the pin's value text each
 * time the pin lands on another tick. Only the members the app calls.
 */
package com.appyvet.materialrangebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talrobex.isolated.R;

import widgets.ValueChangeListener;

public class RangeBar extends View {

    private float tickStart = 1F;
    private float tickEnd = 5F;
    private float tickInterval = 1F;
    private int pinIndex;
    private ValueChangeListener listener;
    private IRangeBarFormatter formatter;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        if (attrs != null) {
            // Only the three tick attributes are read here. The library's RangeBar also reads its
            // bar, pin and connecting-line colour and size attributes, such as mrb_pinColor and
            // mrb_connectingLineColor. This stub ignores them and draws with the fixed paints set
            // below.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangeBar);
            try {
                tickStart = a.getFloat(R.styleable.RangeBar_mrb_tickStart, tickStart);
                tickEnd = a.getFloat(R.styleable.RangeBar_mrb_tickEnd, tickEnd);
                tickInterval = a.getFloat(R.styleable.RangeBar_mrb_tickInterval, tickInterval);
            } finally {
                a.recycle();
            }
        }
        trackPaint.setColor(Color.LTGRAY);
        trackPaint.setStrokeWidth(2F * density);
        activePaint.setColor(0xFF0091EA);
        activePaint.setStrokeWidth(3F * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11F * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        pinIndex = Math.min(pinIndex, getTickCount() - 1);
        invalidate();
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        pinIndex = Math.min(pinIndex, getTickCount() - 1);
        invalidate();
    }

    public void setTickInterval(float tickInterval) {
        this.tickInterval = tickInterval;
        pinIndex = Math.min(pinIndex, getTickCount() - 1);
        invalidate();
    }

    public int getTickCount() {
        return (int) ((tickEnd - tickStart) / tickInterval) + 1;
    }

    /**
     * Takes the program's ValueChangeListener, which is called with only the pin's value text. The
     * library's setter takes a RangeBar.OnRangeBarChangeListener, which is told the left and right
     * pin indices and values together with the bar.
     */
    public void setOnRangeBarChangeListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    public void setFormatter(IRangeBarFormatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    /**
     * setSeekPinByValue: puts the pin on the tick of that value. A value off the tick range or
     * between ticks is refused with IllegalArgumentException, as the library does.
     */
    public void ᇘ(float value) {
        if (value < tickStart || value > tickEnd) {
            throw new IllegalArgumentException("Pin value " + value + " is out of bounds [" + tickStart + ", " + tickEnd + "]");
        }
        float steps = (value - tickStart) / tickInterval;
        if (Math.abs(steps - Math.round(steps)) > 1e-4F) {
            throw new IllegalArgumentException("Pin value " + value + " is not on a tick");
        }
        pinIndex = Math.round(steps);
        invalidate();
        notifyListener();
    }

    public int getRightIndex() {
        return pinIndex;
    }

    /** The value text of a tick: whole numbers without a fraction ("150"), others as floats. */
    public String getPinValue(int tickIndex) {
        float value = tickIndex == getTickCount() - 1 ? tickEnd : tickStart + tickIndex * tickInterval;
        return value == Math.ceil(value) ? String.valueOf((int) value) : String.valueOf(value);
    }

    public String getRightPinValue() {
        return getPinValue(pinIndex);
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onValueChanged(getPinValue(pinIndex));
        }
    }

    private float left() {
        return getPaddingLeft() + 16F * density;
    }

    private float right() {
        return getWidth() - getPaddingRight() - 16F * density;
    }

    private float tickX(int index) {
        int count = getTickCount();
        return count <= 1 ? left() : left() + (right() - left()) * index / (count - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (72F * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() - getPaddingBottom() - 16F * density;
        canvas.drawLine(left(), y, right(), y, trackPaint);
        for (int i = 0; i < getTickCount(); i++) {
            canvas.drawCircle(tickX(i), y, 2F * density, trackPaint);
        }
        float x = tickX(pinIndex);
        canvas.drawLine(left(), y, x, y, activePaint);
        canvas.drawCircle(x, y, 6F * density, activePaint);
        float pinY = y - 30F * density;
        canvas.drawCircle(x, pinY, 16F * density, activePaint);
        String label = formatter != null ? formatter.format(getPinValue(pinIndex)) : getPinValue(pinIndex);
        canvas.drawText(label == null ? "" : label, x, pinY - (textPaint.descent() + textPaint.ascent()) / 2F, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int count = getTickCount();
                float fraction = (event.getX() - left()) / Math.max(1F, right() - left());
                int index = Math.max(0, Math.min(count - 1, Math.round(fraction * (count - 1))));
                if (index != pinIndex) {
                    pinIndex = index;
                    invalidate();
                    notifyListener();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
