/*
 * Resolves img sources in HTML into drawables for a TextView. Local file: URLs become bundled
 * drawable resources, and vector XML is sized to the font metrics. URLs matching the smiley GIF
 * pattern become bundled animated GIFs scaled to the text. Every other URL is loaded through Glide
 * into a TextViewImageTarget, and that target's placeholder is returned at once. Animated GIFs use
 * this object as their callback, so each frame invalidates the TextView.
 */
package hu.norrevo.hos.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Size;
import android.widget.EditText;
import android.widget.TextView;

import com.talrobex.isolated.R;

import androidx.core.content.ContextCompat;
import app.settings.Logger2;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;
import pl.droidsonroids.gif.GifDrawable;
import hu.norrevo.hos.data.api.ph.PHApplication;
import options.ImageOptions;
import app.forum.request.GifRequestBuilder;
import app.forum.request.GlideRequests;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

public final class HtmlImageGetter implements Html.ImageGetter, Drawable.Callback {
    /**
     * Held weakly so the getter does not keep the view alive. getContext2 and the sizing code
     * dereference it without a null check, so the view must still exist while drawables are
     * resolved.
     */
    public final WeakReference<TextView> viewRef;
    public final RotationHandler callbackHandler;
    /**
     * Replaced on every remote load, so only the latest target is kept here.
     */
    public TextViewImageTarget target;

    public HtmlImageGetter(TextView textView, RotationHandler rotationHandler) {
        viewRef = new WeakReference<>(textView);
        callbackHandler = rotationHandler;
    }

    public final Context getContext2() {
        return ((TextView)viewRef.get()).getContext();
    }

    @Override
    public final Drawable getDrawable(String url) {
        // A null source shows the error icon instead of an image.
        if (url == null)
            return ContextCompat.getDrawable(getContext2(), R.drawable.ic_error_outline_white_24dp);

        if (url.startsWith("file:")) {
            String drawableName = url.replaceFirst(".*/([^.]*)(\\.xml)?", "$1");

            int resId = this.getContext2().getResources().getIdentifier(drawableName, "drawable", this.getContext2().getPackageName());
            // A result of 0 means no such drawable, and the URL continues to the later branches.
            if (resId != 0) {
                // Any "xml" anywhere in the URL selects the vector path, not only the extension.
                if (url.contains("xml")) {
                    final Resources.Theme theme = this.getContext2().getTheme();

                    Drawable drawable = VectorDrawableCompat.create(this.getContext2().getResources(), resId, theme);
                    // Size the vector drawable to the text's font metrics.
                    Paint dummyPaint = new Paint();
                    dummyPaint.setTextSize(((TextView)this.viewRef.get()).getTextSize());
                    Paint.FontMetricsInt fontMetrics = dummyPaint.getFontMetricsInt();
                    int padding = fontMetrics.ascent;
                    int baseline = fontMetrics.bottom - padding;
                    // The ascent is negative. With ascent -28 and bottom 8, baseline is 36 and the
                    // bounds are (0, -28, 36, 8): a 36-pixel square reaching from the ascent to
                    // the bottom.
                    drawable.setBounds(0, padding, baseline, baseline + padding);
                    return drawable;
                }

                // Non-vector resources are drawn at their intrinsic size.
                Drawable drawable = androidx.work.impl.u36e9_2.䀍(this.getContext2(), resId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        }

        // Only URLs containing both markers are tried as smileys.
        if (url.contains(".hu/dl/s") && url.contains(".gif")) {
            GifDrawable gifDrawable = null;
            Integer resId = null;
            if (!TextUtils.isEmpty(url)) {
                Iterator iterator = hu.norrevo.hos.data.models.Smileys.RESOURCES.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    // The first map entry whose key appears in the URL wins, so with overlapping
                    // keys the map's iteration order decides.
                    if (url.contains((CharSequence)entry.getKey())) {
                        resId = (Integer)entry.getValue();
                        break;
                    }
                }
            }
            if (resId != null)
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    gifDrawable = new GifDrawable(getContext2().getResources(), resId);
                } catch (IOException e) {
                    // A decoding failure is only logged. gifDrawable stays null and the URL falls
                    // through to the remote load.
                    Logger2.getInstance().logWarning("wrong smile: " + url, new Object[0]);
                }

            // If no key matched, resId stays null and no GIF is built, so the URL also goes on to
            // the remote load.
            if (gifDrawable != null) {
                // An EditText is sized by its text size, other views by their line height.
                int size = this.viewRef.get() instanceof EditText ? (int)((TextView)this.viewRef.get()).getTextSize() : ((TextView)this.viewRef.get()).getLineHeight();

                Size size2 = new Size(gifDrawable.getIntrinsicWidth(), gifDrawable.getIntrinsicHeight());
                float ratio = (float)size / (float)size2.getHeight();

                // Keeps the aspect ratio at the target height. For line height 40, a 20x20 GIF
                // gives ratio 2 and 40x40 bounds, and a 30x20 GIF gives 60x40.
                gifDrawable.setBounds(0, 0, (int) Math.rint((float)size2.getWidth() * ratio), size);
                gifDrawable.start();
                // With this object as callback, each frame triggers invalidateDrawable and so
                // redraws the view.
                gifDrawable.setCallback(this);
                return gifDrawable;
            }
        }

        // Strips a trailing slash followed by 3 or 4 digits before making the URL absolute:
        // .../pic.jpg/1024 becomes .../pic.jpg.
        url = UrlUtils.toAbsoluteUrl(url.replaceFirst("/\\d{3,4}$", ""));
        target = new TextViewImageTarget(this, url);
        PHApplication application = PHApplication.instance;
        GifRequestBuilder request = ((GlideRequests) com.bumptech.glide.Glide.with(application)).loadFromPath(url);
        com.bumptech.glide.RequestBuilder builder = ((GifRequestBuilder) request.set(ImageOptions.FLAG, Boolean.TRUE)).lockAsGif()
                .apply(ImageLoadDefaults.options()).cloneAsGif();
        // The request is started with the target built just above.
        builder.into(target);

        // The placeholder is returned right away while the load runs.
        return target.placeholder;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        // The view may already have been collected; the invalidation is skipped then.
        if (viewRef.get() == null)
            return;
        ((TextView)viewRef.get()).invalidate();
    }

    /**
     * Scheduling requests are ignored; only invalidation is acted on.
     */
    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long l) {
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
    }

    /**
     * Fits the image inside width x height and keeps its aspect ratio. A 200x100 image in 100x100
     * becomes 100x50, and a 100x200 image becomes 50x100. If either bound is not positive, the
     * image is returned unchanged.
     */
    public static Size scaleToFit(Size image, int width, int height) {
        return (height > 0) && (width > 0)
            ? ((float)width / (float)height > (float)image.getWidth() / (float)image.getHeight()
                ? new Size((int)((float)height * ((float)image.getWidth() / (float)image.getHeight())), height)
                : new Size(width, (int)((float)width / ((float)image.getWidth() / (float)image.getHeight()))))
            : image;
    }
}
