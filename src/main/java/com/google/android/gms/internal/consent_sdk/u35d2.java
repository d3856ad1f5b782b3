package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;

/**
 * The app's merged API helpers: permission requests and the widget manager.
 */
public final class u35d2 {

    /** Request code of the permission requests (PermissionsActivity). */
    public static final int PERMISSION_REQUEST_CODE = 6937;

    private u35d2() {
    }

    /** Whether the notification permission request should be explained first. */
    public static boolean 㱷(Activity activity) {
        return activity.shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS");
    }

    public static void 㵼(Activity activity, String[] permissions) {
        activity.requestPermissions(permissions, PERMISSION_REQUEST_CODE);
    }

    public static Object 㶓(Context context) {
        return AppWidgetManager.getInstance(context);
    }
}
