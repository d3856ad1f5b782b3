package text.spans;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in comment text that is a smiley rather than a picture; the image viewer skips these.
 */
public class EmojiSpan extends ImageSpan {

    public EmojiSpan(Drawable drawable, String source) {
        super(drawable, source);
    }
}
