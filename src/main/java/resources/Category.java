package resources;

import android.content.Context;
import android.content.ContentResolver;
import android.net.Uri;

/**
 * Resource addresses of the app's own drawables, for image loaders that take a URI.
 */
public final class Category {
    private Category() {
    }

    /**
     * The android.resource URI of the drawable with this name in the app's package, for example
     * android.resource://com.talrobex.ph/drawable/com_talrobex_ph.
     */
    public static Uri resourceUri(Context context, String drawableName) {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName())
                .appendPath("drawable")
                .appendPath(drawableName)
                .build();
    }
}
