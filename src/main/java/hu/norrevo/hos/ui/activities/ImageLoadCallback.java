/*
 * Acts as a Glide request listener for ActivityImage. A failed load shows an error toast. A ready
 * resource sets showSaveAction and invalidates the options menu so it is rebuilt with that flag.
 * The kind value selects between branches that run the same steps.
 */
package hu.norrevo.hos.ui.activities;

import android.widget.Toast;

import com.talrobex.misc.AppUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageLoadCallback implements RequestListener<Object> {

    public final int kind;
    public final ActivityImage activity;

    public ImageLoadCallback(final ActivityImage activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onLoadFailed(final GlideException exception, final Object model, final Target<Object> target, final boolean isFirstResource) {
        final int BITMAP_LOAD = 0;
        switch (kind) {
            case BITMAP_LOAD:
                AppUtils.makeErrorToast(activity, "Sikertelen betöltés", Toast.LENGTH_SHORT).show();
                break;
            default:
                AppUtils.makeErrorToast(activity, "Sikertelen betöltés", Toast.LENGTH_SHORT).show();
                break;

        }
        // Returning false lets Glide go on to notify the target, for example so it can show its
        // error drawable.
        return false;
    }

    @Override
    public final boolean onResourceReady(final Object resource, final Object model, final Target<Object> target, final DataSource dataSource, final boolean isFirstResource) {
        final int BITMAP_LOAD = 0;
        switch (kind) {
            case BITMAP_LOAD:
                activity.showSaveAction = true;
                // invalidateOptionsMenu causes the menu to be prepared again, which is where the
                // new flag can take effect.
                activity.invalidateOptionsMenu();
                // Returning false lets Glide hand the resource to the target as usual.
                return false;
            default:
                activity.showSaveAction = true;
                activity.invalidateOptionsMenu();
                return false;
        }
    }
}
