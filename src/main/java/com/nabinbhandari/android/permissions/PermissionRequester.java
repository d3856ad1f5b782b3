/*
 * Starts a runtime permission request. It reports success at once when every permission is already
 * held or the platform is below API 23. Otherwise it stores the callback in
 * PermissionsActivity.pendingTask and launches that activity with the permissions, rationale and
 * options as extras.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import tasks.BaseTask;

public abstract class PermissionRequester {
    public static void requestPermissions(Context context, String[] permissions, String rationale, PermissionOptions options, BaseTask listener) {
        // Runtime permissions only exist from API 23 on.
        if (Build.VERSION.SDK_INT >= 23) {
            // LinkedHashSet drops duplicate names while keeping their order, so [A, B, A] is
            // checked and sent as [A, B].
            Set permissionSet = new LinkedHashSet();
            Collections.addAll(permissionSet, permissions);
            Iterator<String> permissionIterator = permissionSet.iterator();
            while (true) {
                // Reached only after every permission passed the check, which includes an empty
                // array granting immediately.
                if (!permissionIterator.hasNext()) {
                    listener.onGranted();
                    PermissionsActivity.pendingTask = null;
                    return;
                } else if (context.checkSelfPermission(permissionIterator.next()) != 0) {
                    PermissionsActivity.pendingTask = listener;
                    ArrayList permissionsList = new ArrayList<>(permissionSet);
                    Intent permissionIntent = new Intent(context, PermissionsActivity.class)
                            .putExtra("permissions", permissionsList)
                            .putExtra("rationale", rationale)
                            .putExtra("options", options);
                    if (options != null && options.createNewTask) {
                        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which starting an activity from a
                        // non-activity context requires.
                        permissionIntent.addFlags(268435456);
                    }
                    context.startActivity(permissionIntent);
                    return;
                }
            }
        } else {
            // Below API 23 permissions are granted at install time, so the callback fires without
            // checks and pendingTask is left untouched.
            listener.onGranted();
        }
    }
}
