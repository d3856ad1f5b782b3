/*
 * Runs one of two deferred jobs, and mode fixes the meaning of the three Object slots. Mode 0
 * saves a screenshot of a comment's view through a callback. Any other mode first runs a wrapped
 * BaseTask and then downloads an image from the given string with a Context. onPermissionDenied
 * shows the external-storage-denied toast in either mode.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;
import hu.norrevo.hos.data.models.Comment;
import app.popup.LinkPopupMenu;
import callbacks.ScreenshotCallback;
import tasks.BaseTask;

import java.util.ArrayList;

/**
 * Permission callback with two variants selected by {@link #mode}.
 */

public final class DeferredAction extends BaseTask {
    /**
     * The slots are cast per mode in run and onPermissionDenied, so an action built with the wrong
     * object types for its mode fails with ClassCastException when those methods run.
     */
    public final int mode;
    public final Object delegate;
    public final Object argument;
    public final Object payload;

    public DeferredAction(int mode, Object delegate, Object argument, Object payload) {
        this.mode = mode;
        this.delegate = delegate;
        this.argument = argument;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ThemedActivity.saveScreenshot((Comment) delegate, (View) argument, (ScreenshotCallback) payload);
                break;
            default: {
                ((BaseTask) delegate).run();
                LinkPopupMenu.downloadImage((Context) argument, (String) payload);
                break;
            }
        }
    }

    @Override
    public final void onPermissionDenied(Context ctx, ArrayList deniedPermissions) {
        switch (mode) {
            case 0:
                String s = ctx.getString(R.string.permission_external_storage_denied);
                AppUtils.makeErrorToast(ctx, AppUtils.sanitizeForToast(s), Toast.LENGTH_SHORT).show();
                break;
            // Non-zero modes also pass the denial on to the wrapped task, after the toast is
            // shown.
            default:
                String s2 = ctx.getString(R.string.permission_external_storage_denied);
                AppUtils.makeErrorToast(ctx, AppUtils.sanitizeForToast(s2), Toast.LENGTH_SHORT).show();
                ((BaseTask) delegate).onPermissionDenied(ctx, deniedPermissions);
                break;
        }
    }
}
