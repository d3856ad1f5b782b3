package com.talrobex.misc;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finding the activity behind a context, and whether it can still show UI.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The activity this context is or wraps, or null (e.g. for the application context). */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
