/*
 * Static helpers for posting work to the main thread, SDK level checks, context unwrapping, styled
 * toasts, vendor permission-page intents and a report of app-link domains the user has not
 * approved. Toast text goes through sanitizeForToast before it reaches ToastFactory, and the icon
 * and colors choose the success or error style. The intent builders pair with isIntentResolvable
 * or isIntentAvailable, so callers can test a target before they pass it to startIntentSafely.
 */
package com.talrobex.misc;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.verify.domain.DomainVerificationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.work.impl.u36e9_2;

import com.talrobex.isolated.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import androidx.core.content.ContextCompat;
import app.settings.Logger2;
import app.logging.LogTree;
import logging.LogRegistry;
import toast.ToastFactory;

/**
 * Helper class for utility methods
 */
public abstract class AppUtils {

    // Generic

    public static void postDelayedOnMainThread(Runnable runnable, long delay) {
        // Each call makes a new Handler bound to the main looper, so it works from any thread; a
        // delay of 0 goes through post, and any other delay goes through postDelayed in
        // milliseconds.
        Handler h = new Handler(Looper.getMainLooper());

        if (delay == 0) {
            h.post(runnable);
        } else {
            h.postDelayed(runnable, delay);
        }
    }

    public static void postOnMainThread(Runnable runnable) {
        postDelayedOnMainThread(runnable, 0);
    }

    // sdk management
    public static boolean isApiLevelAtLeast(ApiLevel append) {
        // UNKNOWN holds -1, so passing it always yields true; API33 yields true only on Android 13
        // or later.
        return Build.VERSION.SDK_INT >= append.api;
    }

    public static Activity findActivity(Context context) {

        if (context == null)
            return null;

        // Walks down the wrapper chain until it finds an Activity or a context that is not a
        // wrapper; an application context therefore yields null.
        while (!(context instanceof Activity) && context instanceof ContextWrapper)
            context = ((ContextWrapper) context).getBaseContext();

        if (context instanceof Activity)
            return (Activity) context;

        return null;
    }

    public static boolean isBlank( String s ) {
        // matches requires the whole string to be whitespace: null, "" and "  " give true, while "
        // a" gives false.
        return TextUtils.isEmpty( s ) || s.matches( "\\s+" );
    }

    public static boolean isBelowOreo() {
        return Build.VERSION.SDK_INT < ApiLevel.OREO_8_0.api;
    }

    public static String sanitizeForToast(String msg) {
        // Passes the text through the u36e9_2 helper with the argument 63 and turns the result
        // into a String; makeErrorToast and makeSuccessToast call it again, so resource-based
        // messages pass through it twice.
        return String.valueOf(u36e9_2.㽨(msg, 63));
    }

    public static Toast makeSuccessToastForResource(int msgId, Context context) {
        return makeSuccessToast(context, sanitizeForToast(context.getString(msgId)));
    }

    public static Toast makeErrorToastForResource(int msgId, Context context) {
        return makeErrorToast(context, sanitizeForToast(context.getString(msgId)), Toast.LENGTH_SHORT);
    }

    public static Toast makeErrorToast(Context context, String msg, int length) {
        // Builds the toast from the sanitized text, the clear icon and the errorColor and
        // defaultTextColor values, using the duration the caller picks.
        return ToastFactory.makeToast(context, sanitizeForToast(msg), u36e9_2.䀍(context, R.drawable.ic_clear_white_24dp),
                ContextCompat.getColor(context, R.color.errorColor),
                ContextCompat.getColor(context, R.color.defaultTextColor),
                length);
    }

    public static Toast makeSuccessToast(Context context, String msg) {
        // Same layout as makeErrorToast but with the check icon, successColor and a fixed short
        // duration.
        return ToastFactory.makeToast(context, sanitizeForToast(msg), u36e9_2.䀍(context, R.drawable.ic_check_white_24dp),
                ContextCompat.getColor(context, R.color.successColor),
                ContextCompat.getColor(context, R.color.defaultTextColor),
                Toast.LENGTH_SHORT);
    }

    public static boolean hasNotificationPermission(Context context) {
        // POST_NOTIFICATIONS became a runtime permission in API 33, so older systems return true
        // without any check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    public static String getMiuiVersionName() {
        String miuiVersionName = null;
        BufferedReader br = null;
        String name = "ro.miui.ui.version.name";
        Process process = null;

        try {
            // Reads the property with the getprop shell command and keeps only the first output
            // line; readLine gives null when there is no output, and an IOException also leaves
            // the result null.
            process = Runtime.getRuntime().exec("getprop " + name);
            br = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = br.readLine();
            br.close();
            miuiVersionName = line;
        } catch (IOException e) {
            // ignore
        } finally {
            // Closing an already closed BufferedReader has no effect; the process is destroyed on
            // every exit path.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }

        return miuiVersionName;
    }

    public static Intent getHuaweiPermissionManagerIntent(FragmentActivity activity) {
        // Explicit-component intent that names this app through the "package" extra; on other
        // vendors it may not resolve, so test it with isIntentResolvable first.
        Intent intent = new Intent();
        intent.setClassName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
        intent.putExtra("package", activity.getPackageName());
        return intent;
    }

    public static Intent getPermissionsEditorIntent(FragmentActivity activity) {
        // MIUI permission editor, addressed by both action and component, with the app named in
        // "extra_pkgname"; getMiuiAppPermissionsIntent differs only in the activity class.
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        return intent;
    }

    public static Intent getMiuiAppPermissionsIntent(FragmentActivity activity) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
        intent.putExtra("extra_pkgname", activity.getPackageName());
        return intent;
    }

    public static boolean isIntentResolvable(FragmentActivity activity, Intent intent) {
        // Counts only activities that match with the default category; unlike isIntentAvailable,
        // it has no null check.
        return activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    public static boolean isActivityValid(Context context) {
        Activity activity = AppUtils.findActivity(context);
        if (activity == null) {
            return false;
        } else if (activity.isFinishing()) {
            return false;
        } else {
            return !activity.isDestroyed();
        }
    }

    public static boolean startIntentSafely(FragmentActivity activity, Intent intent, int... requestCode) {

        if (intent == null) {
            Logger2.getInstance().logWarning("Intent is not available!");
            return false;
        }

        // With no request code, the intent's flags are replaced by FLAG_ACTIVITY_NEW_TASK and the
        // activity is started plainly; with one or more codes, only the first goes to
        // startActivityForResult and the flags stay as they are. Exceptions from either start call
        // reach the caller.
        if (requestCode.length == 0) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode[0]);
        }

        return true;
    }

    public static ArrayList getUnapprovedDomains(ContextWrapper cw) throws PackageManager.NameNotFoundException {

        // DomainVerificationManager exists from API 31 on; the user-state lookup throws
        // NameNotFoundException when the package is not found.
        Context context = cw.getApplicationContext();
        // DomainVerificationManager is for managing "domain approval policy"

        Map<String, Integer> domains = context.getSystemService(DomainVerificationManager.class).getDomainVerificationUserState(context.getPackageName()).getHostToStateMap();


        ArrayList<String> verified = new ArrayList<>();
        ArrayList<String> selected = new ArrayList<>();
        ArrayList<String> unapprovedDomains = new ArrayList<>();

        for (String domain : domains.keySet()) {
            // 2 and 1 are DomainVerificationUserState's DOMAIN_STATE_VERIFIED and
            // DOMAIN_STATE_SELECTED, and every other state counts as unapproved; for example, {a:
            // 2, b: 1, c: 0} returns [c].
            switch (domains.get(domain)) {
                case 2:
                    verified.add(domain);
                    break;
                case 1:
                    selected.add(domain);
                    break;
                default:
                    unapprovedDomains.add(domain);
            }
        }

        // Only the unapproved list is returned; the other two lists are only logged.
        LogTree logger = LogRegistry.logger;
        logger.log("so verified: " + verified);
        logger.log("so selected: " + selected);
        logger.log("so unapprovedDomains: " + unapprovedDomains);

        return unapprovedDomains;
    }

    public static void showProWarning(Context context) {
        // Sanitizes the resource text, builds a short error toast and shows it at once; the three
        // methods below do the same with their own strings.
        AppUtils.makeErrorToast(context, AppUtils.sanitizeForToast(context.getString(R.string.warn_pro)), Toast.LENGTH_SHORT).show();
    }

    public static void showNoInternetError(Context context) {
        AppUtils.makeErrorToast(context, AppUtils.sanitizeForToast(context.getString(R.string.no_internet_connection)), Toast.LENGTH_SHORT).show();
    }

    public static void showRefreshError(FragmentActivity activity) {
        AppUtils.makeErrorToast(activity, AppUtils.sanitizeForToast(activity.getString(R.string.error_refresh)), Toast.LENGTH_SHORT).show();
    }

    public static void showUrlError(Context context) {
        AppUtils.makeErrorToast(context, AppUtils.sanitizeForToast(context.getString(R.string.error_url)), Toast.LENGTH_SHORT).show();
    }

    /** True when some activity answers the intent; false for a null intent. */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        return intent != null && !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** MIUI's "other permissions" page of this app (background pop-ups, autostart, lock screen). */
    public static Intent getExtraSettingsIntent(Context context) {
        return new Intent("miui.intent.action.APP_PERM_EDITOR")
                .setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                .putExtra("extra_pkgname", context.getPackageName());
    }

    /** The same page under its name in other MIUI versions. */
    public static Intent getAlternateExtraSettingsIntent(Context context) {
        return new Intent("miui.intent.action.APP_PERM_EDITOR")
                .setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
                .putExtra("extra_pkgname", context.getPackageName());
    }

    /** The system's details page of this app. */
    public static Intent getFallbackExtraSettingsIntent(Context context) {
        return new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", context.getPackageName(), null));
    }
}
