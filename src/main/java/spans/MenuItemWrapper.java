package spans;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** The preview image shown after a link; its long-press menu offers removing the preview. */
public class MenuItemWrapper extends ImageSpan {

    public final String url;

    public MenuItemWrapper(Drawable drawable, String url) {
        super(drawable, url);
        this.url = url;
    }
}
