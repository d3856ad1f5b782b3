/*
 * Stand-in for com.xw.repo:bubbleseekbar's BubbleSeekBar (not served by Maven Central): a seek bar
 * from bsb_min to bsb_max with a thumb that is dragged or tapped to a value, settles on whole
 * numbers with a short animation, and shows the value in a bubble above the thumb while it moves
 * (unless bsb_hide_bubble). The bubble is the library's own bubble view (app.ui.bubble.BubbleView,
 * shown in a window above the thumb) animated by the app's copies of the library's helpers
 * (app.ui.bubble.BubbleTask, BubbleAnimatorListener); the fields with non-ASCII names are the ones
 * those helpers read and write. The listener hears every change. Only the members the app uses.
 */
package com.xw.repo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.talrobex.isolated.R;

import app.ui.bubble.BubbleAnimatorListener;
import app.ui.bubble.BubbleTask;
import app.ui.bubble.BubbleView;

public class BubbleSeekBar extends View {

    /**
     * The library's OnProgressChangedListener also declares getProgressOnActionUp and
     * getProgressOnFinally. This stub's interface has only onProgressChanged, so every change
     * reaches this one method. That includes drags, the settle at the end of autoAdjustSection
     * (fromUser true) and setProgress (fromUser false).
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** mProgress */
    public float 㢨;
    /** isTouchToSeekAnimEnd */
    public boolean ㄝ = true;
    /** isAlwaysShowBubble */
    public boolean 㑒;
    /** isHideBubble */
    public boolean ນ;
    /** isThumbOnDragging */
    public boolean 㤊;
    /** triggerBubbleShowing */
    public boolean Ჴ;
    /** mAnimDuration (ms) */
    public long ቿ = 200L;
    /** mBubbleRadius (px) */
    public int ᱢ;
    /** mBubbleColor */
    public int ᶱ;
    /** mBubbleTextSize (px) */
    public int ቢ;
    /** mBubbleTextColor */
    public int ᶁ = Color.WHITE;
    /** mBubbleView: the bubble shown above the thumb */
    public BubbleView 䂛;
    /** mWindowManager */
    public WindowManager Ẏ;
    /** mLayoutParams of the bubble window */
    public WindowManager.LayoutParams 㻹;
    /** mProgressListener */
    public OnProgressChangedListener 㣹;

    private float min;
    private float max = 100F;
    private int trackColor = Color.LTGRAY;
    private int secondTrackColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float thumbCenterX;
    private final float density;
    private final int[] location = new int[2];

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        secondTrackColor = 0xFF0091EA;
        ᶱ = secondTrackColor;
        ᱢ = (int) (14F * density);
        ቢ = (int) (14F * getResources().getDisplayMetrics().scaledDensity);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleSeekBar, defStyleAttr, 0);
            try {
                min = a.getFloat(R.styleable.BubbleSeekBar_bsb_min, 0F);
                max = a.getFloat(R.styleable.BubbleSeekBar_bsb_max, 100F);
                㢨 = a.getFloat(R.styleable.BubbleSeekBar_bsb_progress, min);
                ນ = a.getBoolean(R.styleable.BubbleSeekBar_bsb_hide_bubble, false);
                㑒 = a.getBoolean(R.styleable.BubbleSeekBar_bsb_always_show_bubble, false);
                secondTrackColor = a.getColor(R.styleable.BubbleSeekBar_bsb_second_track_color, secondTrackColor);
                ᶱ = a.getColor(R.styleable.BubbleSeekBar_bsb_bubble_color, secondTrackColor);
                ᶁ = a.getColor(R.styleable.BubbleSeekBar_bsb_bubble_text_color, ᶁ);
            } finally {
                a.recycle();
            }
        }
        if (min > max) {
            float t = min;
            min = max;
            max = t;
        }
        㢨 = clamp(㢨);
        Ẏ = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        䂛 = new BubbleView(this, context);
        䂛.setText(String.valueOf(getProgress()));
        㻹 = new WindowManager.LayoutParams();
        㻹.gravity = Gravity.START | Gravity.TOP;
        㻹.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        㻹.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        㻹.format = PixelFormat.TRANSLUCENT;
        㻹.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        㻹.type = WindowManager.LayoutParams.TYPE_APPLICATION;
    }

    private float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        㣹 = listener;
    }

    public int getProgress() {
        return Math.round(㢨);
    }

    public float getProgressFloat() {
        return 㢨;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public void setProgress(float progress) {
        㢨 = clamp(progress);
        thumbCenterX = xOf(㢨);
        䂛.setText(String.valueOf(getProgress()));
        notifyProgress(false);
        invalidate();
    }

    private void notifyProgress(boolean fromUser) {
        if (㣹 != null) {
            㣹.onProgressChanged(this, getProgress(), getProgressFloat(), fromUser);
        }
    }

    private float left() {
        return getPaddingLeft() + ᱢ;
    }

    private float right() {
        return getWidth() - getPaddingRight() - ᱢ;
    }

    private float xOf(float progress) {
        if (max == min) {
            return left();
        }
        return left() + (right() - left()) * (progress - min) / (max - min);
    }

    /** calculateProgress: the value under the thumb. */
    public float ঽ() {
        float width = right() - left();
        if (width <= 0F) {
            return 㢨;
        }
        return clamp(min + (max - min) * (thumbCenterX - left()) / width);
    }

    /** autoAdjustSection: glides the thumb (and the bubble) to the nearest whole value. */
    public void 㗒() {
        final float target = clamp(Math.round(ঽ()));
        ValueAnimator animator = ValueAnimator.ofFloat(thumbCenterX, xOf(target));
        animator.setDuration(ቿ);
        animator.addUpdateListener(a -> {
            thumbCenterX = (float) a.getAnimatedValue();
            placeBubble();
            invalidate();
        });
        animator.addListener(new BubbleAnimatorListener(this, 1));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                䂛.setText(String.valueOf(getProgress()));
                notifyProgress(true);
            }
        });
        animator.start();
    }

    /** Puts the bubble window over the thumb. */
    private void placeBubble() {
        getLocationInWindow(location);
        㻹.x = (int) (location[0] + thumbCenterX - 䂛.getMeasuredWidth() / 2F);
        㻹.y = location[1] - 䂛.getMeasuredHeight() + getPaddingTop();
        if (䂛.getParent() != null) {
            Ẏ.updateViewLayout(䂛, 㻹);
        }
    }

    /** showPlaceBubble: fades the bubble in above the thumb. */
    public void ᡃ() {
        if (ນ || 䂛.getParent() != null || getWindowToken() == null) {
            return;
        }
        䂛.measure(0, 0);
        placeBubble();
        䂛.setAlpha(0F);
        䂛.setVisibility(VISIBLE);
        䂛.animate().alpha(1F).setDuration(ቿ).setListener(new BubbleAnimatorListener(this, 2)).start();
        䂛.setText(String.valueOf(getProgress()));
    }

    /** hideBubble */
    public void ר() {
        䂛.setVisibility(GONE);
        if (䂛.getParent() != null) {
            Ẏ.removeViewImmediate(䂛);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        ר();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24F * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        thumbCenterX = xOf(㢨);
        if (㑒 && !Ჴ) {
            post(new BubbleTask(this, 3));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() - getPaddingBottom() - 12F * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(2F * density);
        paint.setColor(trackColor);
        canvas.drawLine(left(), y, right(), y, paint);
        paint.setStrokeWidth(3F * density);
        paint.setColor(secondTrackColor);
        canvas.drawLine(left(), y, thumbCenterX, y, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(thumbCenterX, y, (㤊 ? 9F : 6F) * density, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                㤊 = true;
                ᡃ();
                // fall through
            case MotionEvent.ACTION_MOVE:
                thumbCenterX = Math.max(left(), Math.min(right(), event.getX()));
                float progress = ঽ();
                if (progress != 㢨) {
                    㢨 = progress;
                    䂛.setText(String.valueOf(getProgress()));
                    notifyProgress(true);
                }
                placeBubble();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                post(new BubbleTask(this, 1));
                if (!ນ) {
                    postDelayed(new BubbleTask(this, 2), ቿ);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
