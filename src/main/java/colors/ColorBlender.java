package colors;

import androidx.core.graphics.ColorUtils;

/**
 * Mixes two colours channel by channel (alpha too): ratio 0 gives from, 1 gives to.
 */
public final class ColorBlender {

    private ColorBlender() {
    }

    public static int blend(float ratio, int from, int to) {
        return ColorUtils.blendARGB(from, to, ratio);
    }
}
