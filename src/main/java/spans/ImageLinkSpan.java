package spans;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image that is also a link, written back as &lt;a href=link&gt;&lt;img src=imageUrl/&gt;&lt;/a&gt;. */
public class ImageLinkSpan extends ImageSpan implements MarkupSpan {

    public final String imageUrl;
    public final String link;

    public ImageLinkSpan(Drawable drawable, String imageUrl, String link) {
        super(drawable, imageUrl);
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
