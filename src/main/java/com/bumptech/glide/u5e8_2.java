package com.bumptech.glide;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spannable;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import androidx.appcompat.widget.TooltipCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.TopicType;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.Date;

import okhttp3.OkHttpClient;

import recycler.BaseViewHolder;

import securestore.EncryptedPreferences;

/**
 * The app's merged static helpers (preferences, clipboard, tooltips, error reports, true time),
 * and the common base of a few own classes (swipe actions, line printers, the future helper).
 */
public abstract class u5e8_2 {

    private static final String TAG = "PH";

    /** The shared OkHttp client of the link previews, built on first use by ConnectivityReceiver. */
    public static OkHttpClient 㭅;

    // The last NTP answer and the elapsed-realtime clock when it came in (0 = never synced).
    private static volatile long trueTimeMillis;
    private static volatile long trueTimeElapsed;

    // ActivityThread.currentApplication, looked up once
    private static Method currentApplication;

    /** The application context: the current application's, asked each time (a test host makes a new one per run). */
    private static Context context() {
        try {
            if (currentApplication == null) {
                currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            Application application = (Application) currentApplication.invoke(null);
            return application.getApplicationContext();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }

    /** The app's preference file of the given name. */
    public static SharedPreferences 㡉(String name) {
        return context().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The app's encrypted preference file (where the keystore can be used). */
    public static Object ݎ(Context context) throws GeneralSecurityException, IOException {
        return EncryptedPreferences.create(context, "hu.norrevo.hos_preferences_encrypted");
    }

    /** Reports a handled error (a non-fatal crash report). */
    public static void ண(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /** Records the signed-in user beside the next crash reports. */
    public static void 䂛() {
        FirebaseCrashlytics.getInstance().setUserId(㡉("hu.norrevo.hos_preferences_user_credentials")
                .getString("preferences_user_credentials_nickname", ""));
    }

    public static void 䈷(View view, CharSequence text) {
        TooltipCompat.setTooltipText(view, text);
    }

    public static Drawable ϓ(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }

    /**
     * Copies text to the clipboard and, where the system shows no copy notice itself, toasts
     * message. False when there is no clipboard.
     */
    public static boolean ୡ(Context context, String label, String text, String message) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        if (Build.VERSION.SDK_INT < 33) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    /** The clipboard's text, or null when it holds none. */
    public static String ρ(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    /** All spans of the given type over the whole text. */
    @SuppressWarnings("unchecked")
    public static <T> T[] ஞ(CharSequence text, Class<T> type) {
        if (text instanceof Spanned) {
            return ((Spanned) text).getSpans(0, text.length(), type);
        }
        return (T[]) Array.newInstance(type, 0);
    }

    /** Logs each span of the text with its range (debug dump). */
    public static void ᇭ(Spannable text) {
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            Log.d(TAG, span.getClass().getName() + " [" + text.getSpanStart(span) + ", " + text.getSpanEnd(span) + "] "
                    + text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)));
        }
    }

    /** Scale-in from the centre, the bubble showcase's appear animation. */
    public static ScaleAnimation Ђ(long duration) {
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(duration);
        return animation;
    }

    public static <T> T ʟ(T object) {
        if (object == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return object;
    }

    /** Title of the delete action of a favourites list. */
    public static int ᗘ(TopicType topicType) {
        return topicType == TopicType.FAVOURITE_HW ? R.string.delete_from_favourites_hw : R.string.delete_from_favourites;
    }

    /** The changelog version last shown, or null when none was stored. */
    public static Integer ᔺ(Context context) {
        int version = context.getSharedPreferences("com.michaelflisar.changelog", Context.MODE_PRIVATE)
                .getInt("changelogVersion", -1);
        return version == -1 ? null : version;
    }

    /** Whether the device clock is set from the network (then it can be trusted). */
    public static boolean ᑪ(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    /** Stores an NTP answer; true time counts on from it with the elapsed-realtime clock. */
    public static void setTrueTime(Date ntpTime) {
        trueTimeElapsed = SystemClock.elapsedRealtime();
        trueTimeMillis = ntpTime.getTime();
    }

    /** Whether true time has been synced since the process started. */
    public static boolean ᶱ() {
        return trueTimeElapsed != 0;
    }

    /** True time now in milliseconds; the device clock while true time is not synced. */
    public static long Ⅴ() {
        if (!ᶱ()) {
            return System.currentTimeMillis();
        }
        return trueTimeMillis + (SystemClock.elapsedRealtime() - trueTimeElapsed);
    }

    /** True time now; synced time must be available ({@link #ᶱ()}). */
    public static Date ራ() {
        if (!ᶱ()) {
            throw new IllegalStateException("true time is not synced");
        }
        return new Date(Ⅴ());
    }

    // Swipe actions (app.sections.*SwipeAction, ItemActionHandler) override these.

    /** Runs the swipe action on the swiped row. */
    public void Ჴ(BaseViewHolder holder) {
        throw new UnsupportedOperationException();
    }

    /** The swipe action's colour. */
    public int 㔤() {
        throw new UnsupportedOperationException();
    }

    /** The swipe action's icon (drawable resource). */
    public int 㵼() {
        throw new UnsupportedOperationException();
    }

    /** The swipe action's label. */
    public String 䀳() {
        throw new UnsupportedOperationException();
    }
}
