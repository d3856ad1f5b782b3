package spans;

import android.graphics.drawable.Drawable;

/** The link icon put after an address found in comment text. */
public class IconSpan extends CenteredImageSpan {

    public IconSpan(Drawable drawable) {
        super(drawable);
    }
}
