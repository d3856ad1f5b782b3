package hu.norrevo.hos.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Device and intent helpers: opening and sharing links, clipboard checks, snackbar tints, avatar
 * cache keys and a few capability checks.
 */
public final class DeviceSupport {

    /** A single http(s) address, nothing around it. */
    public static final Pattern PATTERN = Pattern.compile("^https?://\\S+$", Pattern.CASE_INSENSITIVE);

    /** An address with or without its scheme. */
    public static final Pattern DEFAULT_PATTERN = Pattern.compile("^(https?://)?([\\w-]+\\.)+[a-z]{2,}(/\\S*)?$",
            Pattern.CASE_INSENSITIVE);

    public static final Pattern pattern = PATTERN;

    /** Addresses inside running text. */
    public static final Pattern URL_PATTERN = Pattern.compile("(https?://|www\\.)[^\\s<>\"']+", Pattern.CASE_INSENSITIVE);

    /** A 1x1 grey GIF used as the in-text image placeholder. */
    private static final byte[] PLACEHOLDER_GIF = {
            0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 0x01, 0x00, 0x01, 0x00, (byte) 0x80, 0x00, 0x00,
            (byte) 0x99, (byte) 0x99, (byte) 0x99, 0x00, 0x00, 0x00, 0x21, (byte) 0xF9, 0x04, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x2C, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x01, 0x00, 0x00,
            0x02, 0x02, 0x44, 0x01, 0x00, 0x3B};

    private DeviceSupport() {
    }

    /** Puts the clipboard text into the field and selects it when it matches the pattern. */
    public static void applyPattern(EditText editText, Pattern pattern) {
        String clip = clipboardText(editText.getContext());
        if (clip != null && pattern.matcher(clip.trim()).matches()) {
            editText.setText(clip.trim());
            editText.selectAll();
        }
    }

    private static String clipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    public static boolean hasText(String text) {
        return text != null && !TextUtils.isEmpty(text.trim());
    }

    /** True when the clipboard text is a link that can be pasted as the address. */
    public static boolean isPasteable(String clipboard) {
        return clipboard != null && PATTERN.matcher(clipboard.trim()).matches();
    }

    /** Glide signature of an avatar: the address itself, so a changed avatar address reloads. */
    public static Key avatarSignature(String url) {
        return new ObjectKey(url == null ? "" : url);
    }

    public static Key getAvatarTransform(String url) {
        return avatarSignature(url);
    }

    public static Key getUrlHeaders(String url) {
        return avatarSignature(url);
    }

    /** Placeholder for images in text; null when the GIF decoder is not available. */
    public static GifDrawable placeholderDrawable() {
        try {
            return new GifDrawable(PLACEHOLDER_GIF);
        } catch (IOException | RuntimeException | LinkageError e) {
            return null;
        }
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Intent openUrlIntent(String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void openUrl(Context context, String url) {
        openUrl(context, url, false);
    }

    /** Opens the address in an app that handles it; newTask also starts it in a new task. */
    public static void openUrl(Context context, String url, boolean newTask) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = openUrlIntent(url, newTask || !(context instanceof Activity));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Nincs alkalmazás a link megnyitásához", Toast.LENGTH_SHORT).show();
        }
    }

    /** Forum topic and private-message links open in this app when it handles them; others as openUrl. */
    public static void openLink(Context context, String url, boolean newTask) {
        if (url != null && FORUM_LINK.matcher(url).matches()) {
            Intent inApp = openUrlIntent(url, newTask || !(context instanceof Activity));
            inApp.setPackage(context.getPackageName());
            if (inApp.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(inApp);
                return;
            }
        }
        openUrl(context, url, newTask);
    }

    private static final Pattern FORUM_LINK = Pattern.compile(
            "^https?://(?:m\\.)?(?:garrilia|prohardver|mobilarena|itcafe|gamepod|logout|fototrend|hardverapro)\\.hu/(?:tema|privat)/\\S+$");

    public static void openInBrowser(Context context, String url) {
        openInBrowser(context, url, false);
    }

    /** Opens the address in a browser, not in this app, even for the forum's own links. */
    public static void openInBrowser(Context context, String url, boolean newTask) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = openUrlIntent(url, newTask || !(context instanceof Activity));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Nincs böngésző a link megnyitásához", Toast.LENGTH_SHORT).show();
        }
    }

    /** Shares the address as plain text, through the system chooser when chooser is set. */
    public static void shareUrl(Context context, String url, boolean chooser) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        Intent start = chooser ? Intent.createChooser(intent, null) : intent;
        if (!(context instanceof Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(start);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Nincs alkalmazás a megosztáshoz", Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Low-RAM (Go) devices, where widgets and overlays are restricted. */
    public static boolean isRestrictedDevice(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static boolean isSupported(Context context) {
        return !isRestrictedDevice(context);
    }

    public static boolean isBatteryOptimizationSupported(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static void openBatteryOptimizationSettings(Activity activity) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    public static void setSnackbarColor(Snackbar snackbar, int color) {
        snackbar.setBackgroundTint(color);
    }

    public static void tintSnackbar(Snackbar snackbar, int color) {
        snackbar.setActionTextColor(color);
    }

    /** Opens the support screen (rewarded ad and purchase). */
    public static void showSupport(Context context) {
        Intent intent = new Intent().setClassName(context, "hu.norrevo.hos.ui.activities.ActivitySupport");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
