/*
 * Dialog cancel listener whose action is picked by an int type. Types 0 and 1 deny the pending
 * permission request on the PermissionsActivity target; any other type treats the target as a
 * DialogFragment.
 */
package com.nabinbhandari.android.permissions;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import tasks.BaseTask;

public final class PermissionCancelListener implements DialogInterface.OnCancelListener {
    public final int type;
    public final Object target;

    public PermissionCancelListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The target is cast to the class the type expects, so a mismatched object throws
                // ClassCastException.
                PermissionsActivity activity = (PermissionsActivity) obj;
                BaseTask task = PermissionsActivity.pendingTask;
                activity.deny();
                return;
            case 1:
                PermissionsActivity activity2 = (PermissionsActivity) obj;
                BaseTask task2 = PermissionsActivity.pendingTask;
                activity2.deny();
                return;
            default:
                DialogFragment fragment = (DialogFragment) obj;
                // The fragment's own onCancel runs only while it still has a dialog; without one
                // the cancel is ignored.
                Dialog requestDialog = fragment.getDialog();
                if (requestDialog != null) {
                    fragment.onCancel(requestDialog);
                    return;
                }
                return;
        }
    }
}
