/*
 * Static one-line wrappers that forward to platform calls for bitmap decode options, job
 * constraints, receiver registration, canvas clipping and symbolic links.
 */
package hu.norrevo.hos.utils;

import android.app.job.JobInfo;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Rect;

import billing.BillingReceiver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class ApiCompat {

    public static void registerBillingReceiver(Context context, BillingReceiver receiver, IntentFilter filter, int flags) {
        // Only broadcasters holding the named Play Billing permission can deliver to this
        // receiver; the null scheduler makes onReceive run on the main thread.
        context.registerReceiver(receiver, filter, "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST", null, flags);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        // Resets a decode output field so stale values are not read after a reuse of the options.
        options.outConfig = null;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean requiresBatteryNotLow) {
        builder.setRequiresBatteryNotLow(requiresBatteryNotLow);
    }

    public static void registerReceiverCompat(Context context, BillingReceiver billingReceiver, IntentFilter intentFilter, int exported) {
        // The int goes to registerReceiver as its flags argument.
        context.registerReceiver(billingReceiver, intentFilter, exported);
    }

    public static void createSymlink(Path link, Path target, FileAttribute[] attrs) throws IOException {
        // Files.createSymbolicLink throws an IOException, for example when the link path already
        // exists.
        Files.createSymbolicLink(link, target, attrs);
    }

    public static void clipOutRect(Canvas canvas, Rect rect) {
        // Removes the rectangle from the current clip, so later drawing skips that area.
        canvas.clipOutRect(rect);
    }

    public static void setStorageNotLow(JobInfo.Builder builder, boolean requiresStorageNotLow) {
        builder.setRequiresStorageNotLow(requiresStorageNotLow);
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }
}
