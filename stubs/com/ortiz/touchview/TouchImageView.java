/*
 * Stand-in for com.github.MikeOrtiz:TouchImageView's TouchImageView (not served by Maven Central):
 * an ImageView whose image is fitted to the view and can be pinch-zoomed (touchzoom.ZoomScaleListener,
 * touchzoom.ZoomAnimation), dragged (touchzoom.ImageTouchListener) and tapped. The members with non-ASCII names are the ones the
 * app's copies of the library's helpers (package touchzoom, animation.FlingAnimation) use.
 */
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import animation.FlingAnimation;
import touchzoom.ImageTouchListener;
import touchzoom.IsolatedBinder;
import touchzoom.ZoomScaleListener;

/**
 * Shows a drawable fitted and centred in the view through its own image matrix, which the app's
 * scale listener, touch listener and fling change through the public fields and helpers below;
 * each new image goes back to zoom 1.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float SUPER_MIN_MULTIPLIER = 0.75F;
    private static final float SUPER_MAX_MULTIPLIER = 1.25F;

    /** touchMatrix: the image matrix being zoomed and panned. */
    public Matrix ᅧ = new Matrix();
    /** minScale */
    public float ݶ = 1F;
    /** maxScale */
    public float ਲ = 3F;
    /** isZoomEnabled */
    public boolean ⴳ = true;
    /** isSuperZoomEnabled: pinches may go a little past the limits and spring back. */
    public boolean 㔤 = true;
    /** imageActionState */
    public IsolatedBinder 㿎 = IsolatedBinder.NONE;
    /** The running fling, if any. */
    public FlingAnimation ஞ;
    /** viewWidth, viewHeight */
    public int ᘼ;
    public int ນ;
    /** scaleDetector, gestureDetector */
    public ScaleGestureDetector 㫵;
    public GestureDetector 䀢;
    /** The app's double-tap listener and touch listener, told after the view's own handling. */
    public GestureDetector.OnDoubleTapListener 㷗;
    public OnTouchListener 㤊;

    private float currentZoom = 1F;
    private float doubleTapScale;
    private float matchViewWidth;
    private float matchViewHeight;
    private final float[] values = new float[9];

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setClickable(true);
        㫵 = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        // Only single taps and long presses are handled here; double taps and flings get
        // SimpleOnGestureListener's defaults, which return false, whereas the library's listener
        // animates a double-tap zoom and starts a fling.
        䀢 = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return 㷗 != null ? 㷗.onSingleTapConfirmed(e) : performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
        super.setOnTouchListener(new ImageTouchListener(this));
        super.setScaleType(ScaleType.MATRIX);
        setImageMatrix(ᅧ);
    }

    /** setState */
    public static void ኼ(TouchImageView view, IsolatedBinder state) {
        view.㿎 = state;
    }

    /** imageWidth: the drawn width of the image at the current zoom. */
    public static float ঽ(TouchImageView view) {
        return view.matchViewWidth * view.currentZoom;
    }

    /** imageHeight */
    public static float ㅞ(TouchImageView view) {
        return view.matchViewHeight * view.currentZoom;
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    public float getDoubleTapScale() {
        return doubleTapScale;
    }

    public void setDoubleTapScale(float doubleTapScale) {
        this.doubleTapScale = doubleTapScale;
    }

    public boolean isZoomed() {
        return currentZoom != 1F;
    }

    public void resetZoom() {
        currentZoom = 1F;
        fitImageToView();
    }

    public void setMaxZoom(float max) {
        ਲ = max;
    }

    public void setMinZoom(float min) {
        ݶ = min;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        㤊 = listener;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        㷗 = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetZoom();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        resetZoom();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetZoom();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetZoom();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ᘼ = w;
        ນ = h;
        // A resize always refits the image at zoom 1, whereas the library keeps the current zoom
        // and focus point across size changes.
        fitImageToView();
    }

    /** Fits the drawable inside the view, centred, at zoom 1. */
    private void fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || ᘼ == 0 || ນ == 0) {
            return;
        }
        float scaleX = (float) ᘼ / drawable.getIntrinsicWidth();
        float scaleY = (float) ນ / drawable.getIntrinsicHeight();
        float scale = Math.min(scaleX, scaleY);
        float redundantX = ᘼ - scale * drawable.getIntrinsicWidth();
        float redundantY = ນ - scale * drawable.getIntrinsicHeight();
        matchViewWidth = ᘼ - redundantX;
        matchViewHeight = ນ - redundantY;
        currentZoom = 1F;
        ᅧ.setScale(scale, scale);
        ᅧ.postTranslate(redundantX / 2F, redundantY / 2F);
        ᡃ();
        setImageMatrix(ᅧ);
    }

    private static float fixTrans(float trans, float viewSize, float contentSize) {
        float minTrans;
        float maxTrans;
        if (contentSize <= viewSize) {
            minTrans = 0F;
            maxTrans = viewSize - contentSize;
        } else {
            minTrans = viewSize - contentSize;
            maxTrans = 0F;
        }
        if (trans < minTrans) {
            return minTrans - trans;
        }
        if (trans > maxTrans) {
            return maxTrans - trans;
        }
        return 0F;
    }

    /** fixTrans: keeps the image edges from being panned into the view. */
    public void ᡃ() {
        ᅧ.getValues(values);
        float fixX = fixTrans(values[Matrix.MTRANS_X], ᘼ, ঽ(this));
        float fixY = fixTrans(values[Matrix.MTRANS_Y], ນ, ㅞ(this));
        if (fixX != 0F || fixY != 0F) {
            ᅧ.postTranslate(fixX, fixY);
        }
    }

    /** fixScaleTrans: fixTrans, then centres an image smaller than the view. */
    public void ᤊ() {
        ᡃ();
        ᅧ.getValues(values);
        if (ঽ(this) < ᘼ) {
            values[Matrix.MTRANS_X] = (ᘼ - ঽ(this)) / 2F;
        }
        if (ㅞ(this) < ນ) {
            values[Matrix.MTRANS_Y] = (ນ - ㅞ(this)) / 2F;
        }
        ᅧ.setValues(values);
    }

    /**
     * scaleImage: multiplies the zoom by deltaScale around the focus, held between the minimum and
     * maximum zoom (a quarter further when stretchToSuper).
     */
    public void 㽨(double deltaScale, float focusX, float focusY, boolean stretchToSuper) {
        float lower = stretchToSuper ? SUPER_MIN_MULTIPLIER * ݶ : ݶ;
        float upper = stretchToSuper ? SUPER_MAX_MULTIPLIER * ਲ : ਲ;
        float origZoom = currentZoom;
        currentZoom = (float) (currentZoom * deltaScale);
        if (currentZoom > upper) {
            currentZoom = upper;
            deltaScale = upper / origZoom;
        } else if (currentZoom < lower) {
            currentZoom = lower;
            deltaScale = lower / origZoom;
        }
        ᅧ.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
        ᤊ();
        setImageMatrix(ᅧ);
    }

    /** transformCoordTouchToBitmap: a view point in drawable coordinates. */
    public PointF 㭅(float x, float y, boolean clipToBitmap) {
        ᅧ.getValues(values);
        Drawable drawable = getDrawable();
        float origW = drawable.getIntrinsicWidth();
        float origH = drawable.getIntrinsicHeight();
        float finalX = (x - values[Matrix.MTRANS_X]) * origW / ঽ(this);
        float finalY = (y - values[Matrix.MTRANS_Y]) * origH / ㅞ(this);
        if (clipToBitmap) {
            finalX = Math.min(Math.max(finalX, 0F), origW);
            finalY = Math.min(Math.max(finalY, 0F), origH);
        }
        return new PointF(finalX, finalY);
    }

    /** transformCoordBitmapToTouch: a drawable point in view coordinates. */
    public PointF 㪋(float bx, float by) {
        ᅧ.getValues(values);
        Drawable drawable = getDrawable();
        float px = bx / drawable.getIntrinsicWidth();
        float py = by / drawable.getIntrinsicHeight();
        return new PointF(values[Matrix.MTRANS_X] + ঽ(this) * px, values[Matrix.MTRANS_Y] + ㅞ(this) * py);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        ᅧ.getValues(values);
        float x = values[Matrix.MTRANS_X];
        if (ঽ(this) < ᘼ) {
            return false;
        }
        if (x >= -1F && direction < 0) {
            return false;
        }
        return Math.abs(x) + ᘼ + 1F < ঽ(this) || direction <= 0;
    }
}
