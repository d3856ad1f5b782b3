package androidx.work.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.text.HtmlCompat;

/**
 * The app's merged static helpers for HTML text, drawables, theme attributes and package versions.
 */
public final class u36e9_2 {

    private u36e9_2() {
    }

    /** HTML to styled text, with HtmlCompat flags. */
    public static Spanned 㽨(String html, int flags) {
        return HtmlCompat.fromHtml(html, flags);
    }

    /** HTML to styled text with an image getter and a tag handler. */
    public static Spanned ᇕ(String html, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        return HtmlCompat.fromHtml(html, flags, imageGetter, tagHandler);
    }

    public static Drawable 䀍(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    /** appAttr when the context's theme defines it, else the platform's androidAttr. */
    public static int 㪋(int appAttr, int androidAttr, Context context) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(appAttr, value, true) ? appAttr : androidAttr;
    }

    public static long ୡ(PackageInfo packageInfo) {
        return PackageInfoCompat.getLongVersionCode(packageInfo);
    }
}
