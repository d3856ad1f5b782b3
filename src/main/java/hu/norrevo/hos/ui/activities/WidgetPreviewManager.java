/*
 * A PagerAdapter serving two hosts, chosen by mode. Mode 0 pages through an image viewer's URL
 * list; each page is inflated, loaded with Glide as a GIF or a still drawable, and removed again
 * in destroyItem. Any other mode shows a single widget preview on the widget configuration screen,
 * reusing a view already in the container instead of inflating one. In mode 1, getItemPosition
 * returns POSITION_NONE, so the pager rebuilds the page after a data change, and
 * notifyDataSetChanged refreshes the preview first.
 */
package hu.norrevo.hos.ui.activities;

import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hu.norrevo.hos.ui.activities.BaseActivity;
import com.ortiz.touchview.TouchImageView;
import com.talrobex.isolated.R;

import hu.norrevo.hos.utils.UrlUtils;
import hu.norrevo.hos.data.api.ph.PHApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import app.settings.Logger2;
import androidx.viewpager.widget.PagerAdapter;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

public final class WidgetPreviewManager extends PagerAdapter {
    /**
     * 0 selects the image-viewer behaviour; the single-argument constructor sets 1 for the widget
     * preview.
     */
    public int mode;
    public final BaseActivity host;

    public WidgetPreviewManager(final WidgetConfigureActivity activity) {
        this(activity, 1);
    }

    /**
     * A null view is ignored. The size is in scale-independent pixels, so it follows the user's
     * font scale.
     */
    public static void setTextSizeSp(TextView view, float textSizeSp) {
        if (view == null) {
            return;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    /**
     * Widget type 1 uses the w2 preview id; every other type uses w1.
     */
    public final int getPageViewId() {
        if (((WidgetConfigureActivity) this.host).widgetType == 1) {
            return R.id.w2;
        }
        return R.id.w1;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        switch (mode) {
            case 0: {
                ActivityImage image = (ActivityImage) this.host;
                // A page other than the current position gets the small layout only when isPro is
                // set and shouldShowBadge is false; every other page gets the full layout.
                boolean smallPreview = image.isPro && !PHApplication.shouldShowBadge() && image.position != position;
                View page = image.getLayoutInflater()
                        .inflate(smallPreview ? R.layout.pager_photoview_small : R.layout.pager_photoview, container, false);
                TouchImageView imageView = (TouchImageView) page.findViewById(R.id.tiv_activity_image);
                imageView.setOnClickListener(new WelcomeClickListener(this, 2));
                String url = (String) image.urls.get(position);
                RequestOptions options = ActivityImage.placeholderOptions;
                String imageUrl = UrlUtils.toAbsoluteUrl(url);
                // The base URL drops a trailing slash plus three or four digits, so
                // ".../pic.gif/1200" becomes ".../pic.gif". The type is judged from that file
                // name, but the image is still loaded from imageUrl.
                String baseUrl = UrlUtils.toAbsoluteUrl(imageUrl == null ? null : imageUrl.replaceFirst("/\\d{3,4}$", ""));
                if (TextUtils.equals(imageUrl, baseUrl)) {
                    baseUrl = imageUrl;
                }
                // Decide from the MIME type first, then from the path; an unparsable URL is loaded as a GIF
                boolean isGif;
                detectGif:
                {
                    try {
                        // An empty or unknown extension gives no MIME type, so detection falls
                        // through to the path check.
                        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(baseUrl);
                        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                        if (!TextUtils.isEmpty(mimeType)) {
                            isGif = mimeType.startsWith("image/gif");
                            break detectGif;
                        }
                    } catch (Exception e) {
                        Logger2.getInstance();
                    }
                    try {
                        // A path not ending in .gif counts as a still image. A null URL or path
                        // throws inside the try and is treated as a GIF.
                        isGif = Uri.parse(baseUrl).getPath().endsWith(".gif");
                    } catch (Exception e) {
                        Logger2.getInstance();
                        isGif = true;
                    }
                }
                // Still images load into a DrawableImageViewTarget with listener code 0, and GIFs
                // use asGif with listener code 1. Both skip Glide transformations and add the page
                // to the container before returning it, since the pager keys pages by that view.
                if (!isGif) {
                    RequestBuilder request = ((RequestBuilder) Glide
                            .with(image).load(imageUrl).apply(options).dontTransform()).listener(new ImageLoadCallback(image, 0));
                    request.into(new DrawableImageViewTarget(imageView));
                    container.addView(page);
                    return page;
                }
                ((RequestBuilder) Glide.with(image).asGif().load(imageUrl)
                        .apply(options).dontTransform()).listener(new ImageLoadCallback(image, 1)).into(imageView);
                container.addView(page);
                return page;
            }
            default: {
                // The preview is looked up in the container rather than inflated. If it is absent,
                // nothing is redrawn and null is returned as the page object.
                View view = container.findViewById(getPageViewId());
                final WidgetConfigureActivity activity = (WidgetConfigureActivity) this.host;
                activity.getClass();
                if (view != null) {
                    view.findViewById(R.id.widget).setBackgroundColor(activity.bgColor);
                    activity.updateWidgetVisibility(view);
                    WidgetConfigureActivity.tintViews(view, activity.textColor);
                }
                return view;
            }
        }
    }

    @Override
    public final int getItemPosition(Object object) {
        switch (mode) {
            case 1:
                // -2 is POSITION_NONE, which makes the pager drop and re-create the widget page on
                // each data change; -1 is POSITION_UNCHANGED, which keeps existing pages.
                return -2;
            default:
                return -1;
        }
    }

    @Override
    public final void notifyDataSetChanged() {
        switch (mode) {
            case 1:
                clearPages();
                super.notifyDataSetChanged();
                return;
            default:
                super.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean isViewFromObject(final View o1, final Object o2) {
        // Each page view is its own key, so the view and the object must be the same instance.
        return o1 == o2;
    }

    @Override
    public final int getCount() {
        // Mode 0 has one page per image URL; every other mode has exactly one.
        switch (mode) {
            case 0:
                return ((ActivityImage) this.host).urls.size();
            default:
                return 1;
        }
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        switch (mode) {
            case 0:
                // Only image pages are removed, and their root view must be a RelativeLayout for
                // this cast to succeed; in other modes the preview view stays in its container.
                container.removeView((RelativeLayout) object);
                return;
            default:
        }
    }

    /**
     * Refreshes the preview's visibility once for each page in getCount, notifying the base
     * adapter after each pass; with the single widget page it runs once.
     */
    public final void clearPages() {
        for (int i = 0; i < getCount(); i++) {
            ((WidgetConfigureActivity) this.host).updateWidgetVisibility(((WidgetConfigureActivity) this.host).findViewById(getPageViewId()));
            super.notifyDataSetChanged();
        }
    }

    /**
     * The host must match the mode, because the methods cast it: ActivityImage for mode 0, and
     * WidgetConfigureActivity for any other mode.
     */
    public WidgetPreviewManager(final BaseActivity host, final int mode) {
        this.mode = mode;
        this.host = host;
    }
}
