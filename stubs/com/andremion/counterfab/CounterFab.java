/*
 * Stand-in for com.andremion:counterfab's CounterFab (not served by Maven Central): a material
 * FloatingActionButton that draws a count badge in its top-right corner and pops it in with an
 * overshoot animation when the count changes. Only the members the app calls.
 */
package com.andremion.counterfab;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import counterfab.CounterFabConstants;
import counterfab.FabAnimationProperty;

public class CounterFab extends FloatingActionButton {

    /** Animation progress of the badge (0 = hidden, 1 = full size), set by FabAnimationProperty. */
    public float 䀳 = 1F;

    private int count;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private ObjectAnimator animator;

    public CounterFab(Context context) {
        this(context, null);
    }

    public CounterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.FILL);
        // Badge colours are fixed here, and onDraw always puts the badge at the top-right. The
        // library's CounterFab reads the badge background colour, text colour and position from
        // its layout attributes, which this stub ignores.
        circlePaint.setColor(Color.RED);
        circlePaint.setShadowLayer(2F * density, 0F, density, CounterFabConstants.SHADOW_COLOR);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(11F * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getCount() {
        return count;
    }

    /** Sets the badge count (negative counts become 0) and animates the badge when it changes. */
    public void setCount(int count) {
        count = Math.max(0, count);
        if (count == this.count) {
            return;
        }
        this.count = count;
        startBadgeAnimation();
    }

    private void startBadgeAnimation() {
        if (animator != null) {
            animator.cancel();
        }
        if (!isLaidOut()) {
            䀳 = 1F;
            invalidate();
            return;
        }
        animator = ObjectAnimator.ofFloat(this, new FabAnimationProperty(this, Float.class), 0F, 1F);
        animator.setInterpolator(CounterFabConstants.OVERSHOOT);
        animator.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
        animator.start();
    }

    private String countText() {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        String text = countText();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float radius = Math.max(textBounds.width(), textBounds.height()) / 2F
                + 4F * getResources().getDisplayMetrics().density;
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.save();
        canvas.scale(䀳, 䀳, cx, cy);
        canvas.drawCircle(cx, cy, radius, circlePaint);
        canvas.drawText(text, cx, cy + textBounds.height() / 2F, textPaint);
        canvas.restore();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(CounterFabConstants.STATE_KEY, super.onSaveInstanceState());
        state.putInt(CounterFabConstants.STATE_KEY + ".COUNT", count);
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            count = bundle.getInt(CounterFabConstants.STATE_KEY + ".COUNT");
            super.onRestoreInstanceState(bundle.getParcelable(CounterFabConstants.STATE_KEY));
            invalidate();
            return;
        }
        super.onRestoreInstanceState(state);
    }
}
