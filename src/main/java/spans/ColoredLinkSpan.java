package spans;

import android.content.res.ColorStateList;

/** Link added over an image so a tap opens the image source; never given a link preview. */
public class ColoredLinkSpan extends LinkSpan {

    public ColoredLinkSpan(String url, ColorStateList linkColors, int highlightColor) {
        super(url, linkColors, highlightColor);
    }
}
