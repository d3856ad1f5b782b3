/*
 * Button handler for the dialogs of PermissionsActivity, chosen by an int type. Type 0 acts on the
 * positive button or denies, type 1 denies on any button, and any other type opens the app's
 * settings page.
 */
package com.nabinbhandari.android.permissions;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import tasks.BaseTask;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    public final PermissionsActivity activity;
    public final int type;

    public PermissionDialogClickListener(PermissionsActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.type;
        PermissionsActivity permissionsActivity = this.activity;
        switch (i) {
            case 0:
                // Positive button asks for the permissions again, anything else denies them.
                if (which == -1) {
                    // Passes the activity and its permissionsToRequest, converted to an array, to
                    // a helper call; -1 is DialogInterface.BUTTON_POSITIVE.
                    com.google.android.gms.internal.consent_sdk.u35d2.㵼(permissionsActivity,
                            PermissionsActivity.toArray(permissionsActivity.permissionsToRequest));
                    return;
                } else {
                    BaseTask task = PermissionsActivity.pendingTask;
                    permissionsActivity.deny();
                    return;
                }
            case 1:
                BaseTask task2 = PermissionsActivity.pendingTask;
                // Type 1 ignores which button was pressed.
                permissionsActivity.deny();
                return;
            default:
                // Opens this package's application details screen; the result comes back to the
                // activity under request code 6739.
                permissionsActivity.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", permissionsActivity.getPackageName(), null)), 6739);
                return;
        }
    }
}
