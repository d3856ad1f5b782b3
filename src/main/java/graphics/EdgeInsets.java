/*
 * Wraps AndroidX Insets, built from four sizes or converted from the platform's Insets, and uses
 * their text for toString.
 */
package graphics;

import androidx.core.graphics.Insets;

/** Four inset sizes (left, top, right, bottom), held as AndroidX Insets. */
public final class EdgeInsets {

    public final Insets insets;

    /**
     * Private, so instances come only from the two factory methods.
     */
    private EdgeInsets(Insets insets) {
        this.insets = insets;
    }

    public static EdgeInsets of(int left, int top, int right, int bottom) {
        return new EdgeInsets(Insets.of(left, top, right, bottom));
    }

    public static EdgeInsets fromPlatform(android.graphics.Insets insets) {
        // toCompatInsets turns the platform Insets into the AndroidX type held here.
        return new EdgeInsets(Insets.toCompatInsets(insets));
    }

    @Override
    public String toString() {
        return insets.toString();
    }
}
