/*
 * Base for the app's themed screens. In onCreate it requests the orientation before the superclass
 * runs, stops expired builds, applies the theme chosen in settings, places toasts, and subscribes
 * the activity to appearance-preference changes until onDestroy. Each onResume reapplies the
 * fullscreen and immersive-bar settings, may schedule the time job, and deletes the shared-images
 * cache folder. A theme change recreates the activity, and Volley errors are shown through
 * MessageDisplay. Static helpers serve other screens: saving a view as a gallery screenshot,
 * restarting into ActivityInit, a clipboard-copy dialog, toolbar scroll flags and dialog button
 * tinting.
 */
package hu.norrevo.hos.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.u5e8_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;
import com.txusballesteros.bubbles.BubblesService;

import actions.CopyCallback;
import alert.ContextAction;
import com.txusballesteros.bubbles.BubblesManager;
import callbacks.ScreenshotCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import dialogs.DialogBuilder;
import dialogs.ProgressDialog;
import media.ImageSaver;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.notify.MultiCallback;
import support.FileUtils;
import app.settings.Logger2;
import app.settings.SettingsHelper;
import toast.ToastConfig;
import toast.ToastFactory;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.utils.MessageDisplay;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.ThemeColors;
import hu.norrevo.hos.utils.worker.JobTrueTime;

import java.util.Objects;

import java.io.File;
import java.util.Random;

/**
 * Base activity that applies the selected theme, orientation, fullscreen and toast settings.
 */
public abstract class ThemedActivity extends BaseDataActivity implements SharedPreferences.OnSharedPreferenceChangeListener, ScreenshotCallback, Response.ErrorListener {

    /**
     * Maps the settings theme index, 0 to 7, to a style. SparseIntArray.get returns 0 for an index
     * with no entry.
     */
    public static final SparseIntArray themeResIds = new SparseIntArray();

    /**
     * Both launchers are registered during field initialisation, before the activity starts.
     * registerForActivityResult requires this and throws if called once the activity has started.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new LauncherCallback(28));
    public final ActivityResultLauncher<android.content.Intent> pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LauncherCallback(29));

    static {
        themeResIds.put(0, R.style.PHLight);
        themeResIds.put(1, R.style.PHDark);
        themeResIds.put(2, R.style.PHDark_Black);
        themeResIds.put(3, R.style.PHLight_PH1);
        themeResIds.put(4, R.style.PHLight_FT);
        themeResIds.put(5, R.style.PHLight_IC);
        themeResIds.put(6, R.style.PHLight_GP);
        themeResIds.put(7, R.style.PHLight_LO);

        Objects.toString(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
    }

    public static void startBubbles(boolean initialSetup) {
        Logger2.getInstance().getClass();

        // The bubbles service is bound when chat heads are enabled, or during initial setup when
        // shouldShowBadge is true. BIND_AUTO_CREATE creates the service if it is not running;
        // otherwise the method does nothing.
        if (NotificationUtils.isChatHeadEnabled() || (initialSetup && PHApplication.shouldShowBadge())) {
            Logger2.getInstance().getClass();
            BubblesManager manager = PHApplication.instance.bubbleManager;
            Context context = manager.context;
            context.bindService(new Intent(context, BubblesService.class), manager.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            Logger2.getInstance().getClass();
        }
    }

    public static void saveScreenshot(Comment comment, View view, ScreenshotCallback screenshotCallback) {
        // The view must already be laid out, because its current width and height become the
        // bitmap size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas); // draw on the canvas

        // save bitmap to the gallery
        try {
            // The file name joins the comment's timestamp and id; for example, time 1700 and id 42
            // give PH_1700_42.jpg.
            String title = "PH_" + comment.getDate().getTime() + "_" + comment.getId() + ".jpg";

            Uri uri = ImageSaver.saveBitmapToGallery(view.getContext(), bitmap, title);

            ((ThemedActivity) screenshotCallback).showScreenshot(uri, title);

            Context context = view.getContext();
            String message = "Mentve a Galériába";
            ToastFactory.custom(context, message,
                    androidx.work.impl.u36e9_2.䀍(context, R.drawable.ic_info_outline_white_24dp),
                    ContextCompat.getColor(context, R.color.infoColor),
                    ContextCompat.getColor(context, R.color.defaultTextColor), 0).show();

            // track event
            FirebaseAnalytics.getInstance(PHApplication.instance).logEvent("screenshot_content", null);

        } catch (Exception e) {
            Logger2.getInstance().getClass();
            Logger2.logThrowable(e);

            AppUtils.makeErrorToast(view.getContext(), view.getContext().getString(R.string.save_error), 0).show();
        }
    }


    public static void restartApp(Context context, ProgressDialog progressDialog) {
        Intent intent = new Intent(context, ActivityInit.class);

        try {
            // Blocks the calling thread for one second before the dialog handling and the restart.
            Thread.sleep(1000L);
        } catch (InterruptedException ignore) {
        }

        if (progressDialog == null) {
            AppUtils.postOnMainThread(new ContextAction(context, 3));
        } else {
            // With a dialog, the user is logged out and the dialog cancelled before the
            // main-thread action is posted. Without a dialog, only the other main-thread action is
            // posted.
            PHApplication.logout();

            progressDialog.cancel();

            AppUtils.postOnMainThread(new ContextAction(context, 4));
        }


        int flags = Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK; // finish all activities in this task and then finish self manually
        intent.setFlags(flags);

        context.startActivity(intent);
        // Only an Activity context shows the toast and finishes every activity of its affinity.
        // Any other context just starts the new task.
        if (context instanceof Activity) {
            String message = "Újraindítás!";
            ToastFactory.custom(context, message,
                    androidx.work.impl.u36e9_2.䀍(context, R.drawable.ic_info_outline_white_24dp),
                    ContextCompat.getColor(context, R.color.infoColor),
                    ContextCompat.getColor(context, R.color.defaultTextColor), 0).show();
            ((Activity) context).finishAffinity();
        }

    }

    public static void saveScreenshotWithPermission(Comment comment, View view, ActivityComments activity) {
        Context context = view.getContext();

        // Without shouldShowBadge, the pro warning is shown and nothing is saved.
        if (!PHApplication.shouldShowBadge()) {
            AppUtils.showProWarning(context);
            return;
        }

        com.nabinbhandari.android.permissions.PermissionOptions options = new com.nabinbhandari.android.permissions.PermissionOptions();
        options.setCreateNewTask(true);
        options.setRationaleDialogTitle(context.getString(R.string.warn));
        options.setSettingsDialogMessage(context.getString(R.string.permission_external_storage_neverask));
        options.setSettingsText(context.getString(R.string.action_settings));

        // From API 33 the screenshot is saved with no WRITE_EXTERNAL_STORAGE request. Below that
        // level, the save runs from the granted handler (code 0), which carries the comment, view
        // and activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            saveScreenshot(comment, view, activity);
        } else {
            String[] WRITE_EXTERNAL_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionGrantedHandler permissionHandler = new PermissionGrantedHandler(0, comment, view, activity);

            String rationale = null;
            // If the rationale string cannot be loaded, the rationale stays null and the request
            // still goes ahead.
            try {
                rationale = context.getString(R.string.permission_external_storage_image);
            } catch (Exception ignore) {
            }
            com.nabinbhandari.android.permissions.PermissionRequester.requestPermissions(context, WRITE_EXTERNAL_STORAGE, rationale, options, permissionHandler);
        }
    }

    public static void setToolbarScrollable(Toolbar toolbar, AppBarLayout appBarLayout, boolean scrollable) {
        // The toolbar's layout params must be AppBarLayout.LayoutParams, so it must sit directly
        // inside an AppBarLayout; otherwise the cast throws.
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        if (scrollable) {
            // SCROLL lets the toolbar scroll away with the content, and ENTER_ALWAYS brings it
            // back on any downward scroll.
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
        }
        // Both views are laid out again so the new flags take effect at once.
        toolbar.requestLayout();
        appBarLayout.requestLayout();
    }

    /**
     * Gives a shown dialog's buttons the theme's accent colour (the dialog must already be shown,
     * its buttons exist only then).
     */
    public static void applyTheme(Activity activity, android.app.Dialog dialog) {
        if (!(dialog instanceof androidx.appcompat.app.AlertDialog)) return;
        final int accent = ThemeColors.getAccentColor(activity);
        // A button the dialog lacks comes back null and is skipped.
        for (int which : new int[]{android.content.DialogInterface.BUTTON_POSITIVE, android.content.DialogInterface.BUTTON_NEGATIVE, android.content.DialogInterface.BUTTON_NEUTRAL}) {
            android.widget.Button button = ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
            if (button != null) button.setTextColor(accent);
        }
    }

    /** The quoted comment in a dialog, drawn as the thread shows it. */
    public static void showQuotedComment(Activity activity, String html) {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setTitle(R.string.quoted_comment)
                .setView(hu.norrevo.hos.utils.HtmlTextParser.buildPreview(activity, html))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    public static void copyToClipboard(Context context, String copyText) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A one-slot array is given to both the copy callback and the show listener, so they share
        // its single element, which starts as null.
        final CharSequence[] items = {null};

        DialogBuilder builder = new DialogBuilder(context);
        builder.title(R.string.copy_text);
        builder.message("");
        builder.primaryText(R.string.done);
        builder.neutralText = "Mindent";
        builder.listener = new CopyCallback(items, clipboard, copyText, 26);

        ProgressDialog dialog = new ProgressDialog(builder);

        // The listener is set before show(), so it runs when the dialog appears.
        dialog.onShowListener = new DialogShowListener(dialog, context, copyText, items, 0);

        dialog.show();
    }

    public final void showScreenshot(Uri uri, String message) {
        // Does nothing once the activity is finishing.
        if (isFinishing()) return;

        // The preference defaults to true, which opens the saved image in a viewer; if no app
        // handles the URI, the exception is swallowed. When the preference is off, a long snackbar
        // offers an open action instead.
        if (u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_appearance_open_screenshot", true)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception ignore) {
            }
        } else {
            Snackbar.make(findFirstExistingView(R.id.coordComment), message, Snackbar.LENGTH_LONG)
                    .setAction(R.string.open, new com.google.android.material.snackbar.u35d2(2, this, uri))
                    .show();
        }
    }

    /**
     * Returns the first given view if it exists, else the content view.
     */
    public final View findFirstExistingView(int... refsId) {
        // Only the first id is looked up and any further ids are ignored. With no ids, or no such
        // view, the content view is returned.
        View view = refsId.length > 0 ? findViewById(refsId[0]) : null;
        if (view == null) {
            view = findViewById(android.R.id.content);
        }
        return view;
    }

    public final void applyStatusBarColor() {
        final int statusBarColorResId = androidx.work.impl.u36e9_2.㪋(R.attr.colorPrimaryDark, android.R.attr.colorPrimaryDark, this);
        int color = ThemeColors.resolveColorAttribute(this, statusBarColorResId);

        Window window = getWindow();

        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, which is why both flag changes come first.
        window.setStatusBarColor(color);
    }

    /** The theme's status bar colour again, after the offline red (ConnectionStateObserver). */
    public final void resetStatusBarColor() {
        applyStatusBarColor();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger2.getInstance().getClass();
    }

    @Override
    public void onCreate(Bundle savedState) {
        int orientationConfig = getResources().getConfiguration().orientation;

        // The orientation is requested before super.onCreate. Landscape needs both shouldShowBadge
        // and the landscape preference; any other combination locks portrait.
        setRequestedOrientation(PHApplication.shouldShowBadge() && u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_appearance_landscape", false)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        super.onCreate(savedState);

        // builds stop working after a fixed expiry time
        if (1745009240334L < System.currentTimeMillis()) {
            finish();
            return;
        }

        FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + " onCreate: saved=" + (null != savedState));


        // The saved theme index picks the style; an index outside 0 to 7 passes 0 to setTheme.
        int themeResId = themeResIds.get(SettingsHelper.getThemeIndex());
        setTheme(themeResId);


        // Toasts sit a fifth of the screen height above the bottom edge, for example 400 px on a
        // 2000 px tall display.
        final int verticalOffsetPx = getResources().getDisplayMetrics().heightPixels / 5;


        // toasts have to be set up before use
        ToastConfig toastBuilder = new ToastConfig();

        // Font, style and caps are read and written back unchanged, so only the placement and the
        // flags set below change.
        final Typeface toastFont = ToastFactory.currentTypeface;
        final int toastFontStyle = ToastFactory.fontStyle;
        final boolean toastAllCaps = ToastFactory.allCaps;

        toastBuilder.gravity = ToastFactory.gravity;

        toastBuilder.gravity = Gravity.BOTTOM;
        toastBuilder.xOffset = 0;
        toastBuilder.yOffset = verticalOffsetPx;

        ThemeColors.isDarkTheme(this);

        ToastFactory.currentTypeface = toastFont;
        ToastFactory.fontStyle = toastFontStyle;
        ToastFactory.allCaps = toastAllCaps;
        ToastFactory.customized = true;
        ToastFactory.gravity = toastBuilder.gravity;
        ToastFactory.xOffset = toastBuilder.xOffset;
        ToastFactory.yOffset = toastBuilder.yOffset;
        ToastFactory.darkTheme = false;


        // The activity itself is the listener and stays registered until onDestroy removes it.
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").registerOnSharedPreferenceChangeListener(this);


        PHApplication.isPrivileged();
    }

    @Override
    public void onDestroy() {
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // ActivityNewComment keeps its own fullscreen state. Other screens follow the fullscreen
        // preference, which counts only when shouldShowBadge is true.
        if (!(this instanceof ActivityNewComment)) {
            boolean fullscreen = PHApplication.shouldShowBadge() && u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_appearance_fullscreen", false);
            if (fullscreen) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        if (PHApplication.shouldShowBadge()) {
            boolean systemUiVisibilityEnabled = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_appearance_hidden_statusbar", false);
            if (systemUiVisibilityEnabled) {
                // Content lays out under the status and navigation bars. The bars stay hidden and
                // reappear only briefly on a swipe from the edge.
                int immersiveSystemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE // layout with all decors
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION // layout under nav bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // layout under status bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // immersive status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE // avoid interruptions
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; // by sticky
                // The flags are set only when the preference is on.
                getWindow().getDecorView().setSystemUiVisibility(immersiveSystemUiVisibility);
            }
        }
        super.onResume();

        if (!u5e8_2.ᑪ(this)) {
            JobTrueTime.schedule(null);
        }

        // The shared_images cache folder and its contents are deleted on every resume.
        File dir = new File(PHApplication.instance.getCacheDir(), "shared_images");
        FileUtils.deleteRecursively(dir);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // on theme change, drop a comment text colour equal to the theme default and recreate
        if (key != null && key.equals("preferences_appearance_theme")) {
            // The colour is resolved from this activity's current, pre-recreate theme, and -1 is
            // the default when no colour is stored.
            if (ThemeColors.resolveColorAttribute(this, android.R.attr.textColorPrimary) == u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getInt("preference_appearance_color_comment_text", -1)) {
                u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit().remove("preference_appearance_color_comment_text").apply();
            }

            // Recreating runs onCreate again, which applies the newly selected theme.
            recreate();
        }
    }

    /*
     * request errors callback
     */
    @Override
    public void onErrorResponse(VolleyError result) {
        Logger2.getInstance().getClass();

        // The error is shown with this activity as its host.
        MessageDisplay errorCallback = new MessageDisplay(result);
        errorCallback.host = this;
        errorCallback.show2();
    }

    public final void showOverlayPermissionDialog() {
        DialogBuilder hostConfigBuilder = new DialogBuilder(this);
        final int dialogTitle = R.string.warn;
        hostConfigBuilder.title(dialogTitle);
        hostConfigBuilder.message("A funkció használatához más alkalmazások fölé helyezés (overlay) engedély szükséges");
        hostConfigBuilder.primaryText(R.string.ok);
        hostConfigBuilder.secondaryText(R.string.cancel);
        hostConfigBuilder.callback = new MultiCallback(this, 28);

        new ProgressDialog(hostConfigBuilder).show();
    }

    /**
     * Hands a request to the init flow's FragmentInit on screen (its flowObserver): true asks for
     * the remote config fetch that the flow waits for.
     */
    public final void setupFlow(boolean fetch) {
        androidx.fragment.app.Fragment host = getSupportFragmentManager().findFragmentById(R.id.activity_login_navigation);
        // Without the navigation host fragment nothing happens; otherwise every FragmentInit among
        // its children receives the value.
        if (host == null) return;
        for (androidx.fragment.app.Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof hu.norrevo.hos.ui.fragments.init.FragmentInit) {
                ((hu.norrevo.hos.ui.fragments.init.FragmentInit) fragment).flowObserver.setValue(fetch);
            }
        }
    }

    /**
     * Posts the delayed task after 3 to 10 seconds, or at once when forced.
     */
    public final void postDelayedLaunch(boolean force) {
        // nextInt(8) gives 0 to 7, so the delay is 3 to 10 seconds; a draw of 5 gives 8 seconds,
        // posted as 8000 ms. Forcing gives 0.
        final int delaySecs = force ? 0 : 3 + new Random().nextInt(8);

        // The handler is bound to the main looper, so the task runs on the UI thread whichever
        // thread calls this method.
        final Handler handler = new Handler(getMainLooper());

        handler.postDelayed(new androidx.activity.u3f68_2(this, 22), delaySecs * 1_000);
    }
}
