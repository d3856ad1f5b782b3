/*
 * Runs one of three actions when a dialog button is clicked, chosen by the value stored at
 * construction rather than by the button index the dialog passes in.
 */
package hu.norrevo.hos.ui.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;

/* Opens the settings, asks for the notification permission or opens the app details, depending on which. */
public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    public final int which;
    public final BaseActivity activity;

    public SettingsDialogClickListener(final BaseActivity activity, final int which) {
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // 0 opens ActivitySettings through pickLauncher so its result returns to the activity; 1
        // requests POST_NOTIFICATIONS through permissionLauncher; any other value opens the system
        // app details screen.
        switch (this.which) {
            case 0:
                activity.pickLauncher.launch(new Intent(activity, ActivitySettings.class));
                break;
            case 1:
                activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                break;
            default:
                @NonNull final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The details screen opens for the fixed package name in this URI, not one read
                // from the activity.
                intent.setData(Uri.parse("package:com.talrobex.ph"));
                activity.startActivity(intent);
                break;
        }
    }
}
