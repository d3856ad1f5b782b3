package screen;

import android.util.DisplayMetrics;

/**
 * The screen size the memory cache sizes are computed from, read from the display metrics it
 * wraps.
 */
public final class ScreenDimensions {
    public final int kind;
    public final DisplayMetrics displayMetrics;

    public ScreenDimensions(DisplayMetrics displayMetrics, int kind) {
        this.kind = kind;
        this.displayMetrics = displayMetrics;
    }

    public int getWidthPixels() {
        return displayMetrics.widthPixels;
    }

    public int getHeightPixels() {
        return displayMetrics.heightPixels;
    }
}
