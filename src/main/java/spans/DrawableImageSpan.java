package spans;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An inserted image with its source address (written back as &lt;img src&gt;). */
public class DrawableImageSpan extends ImageSpan implements MarkupSpan {

    public DrawableImageSpan(Drawable drawable, String source) {
        super(drawable, source);
    }
}
