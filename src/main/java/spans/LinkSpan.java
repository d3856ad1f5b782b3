package spans;

import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.style.URLSpan;

/** A link drawn in the given link colours; the highlight colour backs it while it is pressed. */
public class LinkSpan extends URLSpan {

    public final ColorStateList linkColors;
    public final int highlightColor;
    public boolean pressed;

    public LinkSpan(String url, ColorStateList linkColors, int highlightColor) {
        super(url);
        this.linkColors = linkColors;
        this.highlightColor = highlightColor;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (linkColors != null) {
            ds.setColor(linkColors.getColorForState(ds.drawableState, linkColors.getDefaultColor()));
        }
        if (pressed && highlightColor != 0) {
            ds.bgColor = highlightColor;
        }
    }
}
