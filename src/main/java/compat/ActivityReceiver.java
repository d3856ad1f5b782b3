/*
 * Reports the end of a download with a toast. On a download-complete broadcast it looks the
 * download up by its id in the system DownloadManager and shows a success toast only when the
 * status is successful, and an error toast otherwise. The target serves as the Context for both
 * the service and the toasts.
 */
package compat;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.talrobex.isolated.R;
import com.talrobex.misc.AppUtils;

/**
 * The screens' broadcast receiver; kind picks the screen it serves. Kind 6 is ActivityImage's
 * receiver of finished downloads: a saved image is reported with a toast.
 */
public final class ActivityReceiver extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public ActivityReceiver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            return;
        }
        Context screen = (Context) target;
        // A missing id yields -1, which skips the query and so counts as a failure.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        boolean saved = false;
        if (manager != null && id != -1L) {
            // try-with-resources closes the cursor; an empty cursor, for an id the manager no
            // longer knows, also leaves saved false.
            try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
                if (cursor != null && cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    saved = status == DownloadManager.STATUS_SUCCESSFUL;
                }
            }
        }
        if (saved) {
            AppUtils.makeSuccessToastForResource(R.string.image_saved, screen).show();
        } else {
            AppUtils.makeErrorToastForResource(R.string.image_save_failed, screen).show();
        }
    }
}
