// Stand-in for the permissions library's PermissionsActivity (com.nabinbhandari.android:permissions, not
// served here): the screen PermissionRequester starts to ask for runtime permissions, with the rationale
// and settings dialogs of the library's first-commit copy.
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

import tasks.BaseTask;

/**
 * Keeps only the requested permissions still missing and grants at once if none are; otherwise
 * shows the rationale dialog when a rationale is given and some permission warrants one, or
 * requests directly. After the result, still-denied permissions lead to the settings dialog when
 * one is blocked and a message is set, else to deny. grant and deny clear pendingTask before
 * calling it, then finish.
 */
public class PermissionsActivity extends Activity {
    public static BaseTask pendingTask;

    public ArrayList<String> permissionsToRequest = new ArrayList<>();
    public ArrayList<String> deniedPermissions = new ArrayList<>();
    public PermissionOptions options;

    public static String[] toArray(ArrayList<String> list) {
        return list.toArray(new String[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<String> permissions = (ArrayList<String>) intent.getSerializableExtra("permissions");
        options = (PermissionOptions) intent.getSerializableExtra("options");
        if (options == null) {
            options = new PermissionOptions();
        }
        permissionsToRequest = missing(permissions == null ? new ArrayList<String>() : permissions);
        if (permissionsToRequest.isEmpty()) {
            grant();
            return;
        }
        String rationale = intent.getStringExtra("rationale");
        boolean explain = false;
        for (String permission : permissionsToRequest) {
            explain |= shouldShowRequestPermissionRationale(permission);
        }
        if (rationale != null && explain) {
            new AlertDialog.Builder(this)
                    .setTitle(options.rationaleDialogTitle)
                    .setMessage(rationale)
                    .setPositiveButton(android.R.string.ok, new PermissionDialogClickListener(this, 0))
                    .setNegativeButton(android.R.string.cancel, new PermissionDialogClickListener(this, 0))
                    .setOnCancelListener(new PermissionCancelListener(this, 0))
                    .create().show();
        } else {
            com.google.android.gms.internal.consent_sdk.u35d2.㵼(this, toArray(permissionsToRequest));
        }
    }

    private ArrayList<String> missing(ArrayList<String> permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        deniedPermissions = missing(permissionsToRequest);
        if (deniedPermissions.isEmpty()) {
            grant();
            return;
        }
        boolean blocked = false;
        for (String permission : deniedPermissions) {
            blocked |= !shouldShowRequestPermissionRationale(permission);
        }
        if (blocked && options.settingsDialogMessage != null) {
            new AlertDialog.Builder(this)
                    .setMessage(options.settingsDialogMessage)
                    .setPositiveButton(options.settingsText, new PermissionDialogClickListener(this, 2))
                    .setNegativeButton(android.R.string.cancel, new PermissionDialogClickListener(this, 1))
                    .setOnCancelListener(new PermissionCancelListener(this, 1))
                    .create().show();
        } else {
            deny();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 6739) {
            deniedPermissions = missing(permissionsToRequest);
            if (deniedPermissions.isEmpty()) {
                grant();
            } else {
                deny();
            }
        }
    }

    public void deny() {
        BaseTask task = pendingTask;
        pendingTask = null;
        if (task != null) {
            task.onPermissionDenied(getApplicationContext(), deniedPermissions.isEmpty() ? permissionsToRequest : deniedPermissions);
        }
        finish();
    }

    private void grant() {
        BaseTask task = pendingTask;
        pendingTask = null;
        if (task != null) {
            task.onGranted();
        }
        finish();
    }
}
