/*
 * One class serves as the callback for many unrelated interfaces: a completion listener, a
 * preference click handler, a component factory, two response listeners, an HTML node visitor, a
 * link long-click handler, a navigation bar listener and a splash-screen condition. The int passed
 * to the constructor picks which branch a multi-branch callback runs, and the stored Object is the
 * target that branch casts and acts on, so a caller must pair each kind with a target of the
 * matching type or the callback fails with a ClassCastException. Several callbacks ignore the kind
 * and always use the same cast. Neither field changes after construction, so one instance always
 * behaves the same way.
 */
package com.google.firebase.components;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.work.Data;
import androidx.work.ListenableWorker;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ironsource.aura.aircon.AirCon;
import com.ironsource.aura.aircon.source.FireBaseConfigSource;
import com.talrobex.misc.AppUtils;
import com.talrobex.misc.ConnectivityReceiver;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.api.user.UserApi;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.ui.activities.ActivityHome;
import hu.norrevo.hos.ui.activities.ActivityInit;
import hu.norrevo.hos.ui.activities.ActivityUser;
import hu.norrevo.hos.ui.activities.ActivityUserData;
import hu.norrevo.hos.ui.activities.MultiActionClickListener;
import hu.norrevo.hos.ui.activities.ThemedActivity;
import hu.norrevo.hos.ui.activities.UserDataCallback;
import hu.norrevo.hos.ui.fragments.init.FragmentInit;
import hu.norrevo.hos.ui.fragments.init.FragmentInitFinish;
import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages;
import hu.norrevo.hos.ui.fragments.settings.SettingsOther;
import hu.norrevo.hos.ui.fragments.settings.SettingsUserCredentials;
import hu.norrevo.hos.utils.DeviceSupport;
import hu.norrevo.hos.utils.DeviceUtils;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.worker.VersionWorker;


import java.io.IOException;
import java.security.GeneralSecurityException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;

import app.newslist.MessageAdapter;
import app.newslist.TopicAdapter;
import alert.AlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;
import app.fragments.BellsSheetFragment;
import app.ui.MultiChoiceListener;
import app.ui.UrlIndexFunction;
import app.settings.Logger2;
import com.android.volley.Response;
import common.AppPreferences;
import app.crypto.AesCrypto;
import org.jsoup.nodes.Comment;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import app.sections.TopicListFragment;
import org.jsoup.select.NodeVisitor;
import dialogs.DialogBuilder;
import initflow.InitCallbacks;
import initflow.InitFinishTask;
import text.links.LinkHit;
import text.links.LinkLongClickListener;
import parser.UserPageParser;
import app.profile.ProfileHtmlLoader;
import app.forum.request.ForumRequests;
import app.forum.request.HostUrls;
import app.forum.request.ResponseListener;
import app.forum.request.ResultCode;
import app.forum.request.ResultListener;
import securestore.EncryptedPreferences;
import app.startup.ActionConsumer;
import androidx.core.splashscreen.SplashScreen;
import hu.norrevo.hos.utils.UrlUtils;

public final class u35d2 implements ComponentFactory, NodeVisitor, LinkLongClickListener,
        NavigationBarView.OnItemSelectedListener, ResponseListener, Preference.OnPreferenceClickListener, Response.Listener, SplashScreen.KeepOnScreenCondition,
        OnCompleteListener {
    /**
     * Branch selector read once at the top of each multi-branch callback; the values have separate
     * meanings per method, for example 0 to 2 plus a default for task completion but 7 plus a
     * default for preference clicks.
     */
    public final int 䀍;
    /**
     * Target of the callback, cast to a different type in each branch, such as a Map, an activity,
     * a fragment, a worker, an adapter or a StringBuilder.
     */
    public final Object ୡ;

    /**
     * Nothing is checked here; a kind and target that do not match only surface later, when the
     * callback casts the target.
     */
    public u35d2(Object target, int kind) {
        䀍 = kind;
        ୡ = target;
    }

    @Override
    public void onComplete(Task task) {
        int kind = 䀍;
        Object target = ୡ;
        switch (kind) {
            case 0:
                {
                    Map initialFavorites = (Map) target;
                    // A failed task does nothing at all, so neither the database write nor the
                    // "fb" timestamp happens.
                    if (task.isSuccessful()) {
                        String subscriberName = PHApplication.getUserKey();
                        // An empty or missing user key skips only the database write; the
                        // timestamp below is still recorded after a successful task.
                        if (!TextUtils.isEmpty(subscriberName)) {
                            // Characters not allowed in database keys are spelled out
                            String safeSubscriberName = subscriberName.replace(".", "_DOT_").replace("#", "_HM_")
                                    .replace("$", "_D_").replace("[", "_LSB_").replace("]", "_RSB_");
                            // Worked example of the escaping above: a key "a.b#c" becomes the
                            // child "a_DOT_b_HM_c" under "subs". Each entry of the favorites map
                            // is then passed to an ActionConsumer built on that reference with
                            // kind 0.
                            DatabaseReference subscriptionRef = FirebaseDatabase.getInstance().getReference("subs").child(safeSubscriberName);
                            initialFavorites.entrySet().forEach(new ActionConsumer(subscriptionRef, 0));
                        }
                        // Stores the wall-clock time of the success under "fb"; the two checked
                        // exceptions from the encrypted store are caught and handed on, so they do
                        // not escape the completion callback.
                        try {
                            ((EncryptedPreferences) com.bumptech.glide.u5e8_2.ݎ(PHApplication.instance)).edit()
                                    .putLong("fb", System.currentTimeMillis()).apply();
                        } catch (GeneralSecurityException | IOException e) {
                            com.google.crypto.tink.shaded.protobuf.u35d2.㽨(e);
                        }
                    }
                    return;
                }
            case 1:
                {
                    ActivityHome context = (ActivityHome) target;
                    int i = ActivityHome.REQUEST_UPDATE;
                    context.getClass();
                    // The result is read without a success check, and only an install status of
                    // exactly 11 triggers the home activity's update handler; every other status
                    // is ignored.
                    if (((AppUpdateInfo) task.getResult()).installStatus() == 11) {
                        context.onUpdateAvailable();
                    }
                    return;
                }
            case 2:
                {
                    FragmentInit context2 = (FragmentInit) target;
                    int i2 = FragmentInit.DEFAULT_FLAG;
                    context2.getClass();
                    // A failed fetch still starts the init flow, with false instead of the true
                    // used when no new information is found.
                    if (!task.isSuccessful()) {
                        context2.startInitFlow(false);
                    } else {
                        // When the condition holds, the fetch time is kept under "ffetch" in the
                        // default preferences file.
                        if (com.bumptech.glide.u5e8_2.ᶱ()) {
                            com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_default").edit()
                                    .putLong("ffetch", com.bumptech.glide.u5e8_2.Ⅴ()).apply();
                        }
                        // INFO is read before activate() and again afterwards, so a difference
                        // between the two reads is what counts as new information.
                        String initialInfoMessage = AirCon.get().getConfigSourceRepository()
                                .getSource(FireBaseConfigSource.class).getString("INFO", "");
                        FirebaseRemoteConfig.getInstance().activate();
                        // The default equals this build's version, so a missing MIN_VERSION never
                        // forces the update path. Example: MIN_VERSION 48000 takes the update
                        // branch, while 47700 or no value continues normally.
                        Long defaultMinVersion = 47700L;
                        // The remotely required minimum version is newer than this build
                        if (47700L < AirCon.get().getConfigSourceRepository().getSource(FireBaseConfigSource.class)
                                .getLong("MIN_VERSION", defaultMinVersion)) {
                            // On the update path the init flow is not started here; the app update
                            // info request's success listener receives the activity and the update
                            // manager.
                            ThemedActivity activity = (ThemedActivity) context2.requireActivity();
                            AppUpdateManager manager = AppUpdateManagerFactory.create(context2.requireActivity());
                            manager.getAppUpdateInfo()
                                    .addOnSuccessListener(new com.google.firebase.remoteconfig.internal.u3c27_2(activity,
                                    manager));
                        } else {
                            Logger2 logger = Logger2.getInstance();
                            Object[] args = new Object[0];
                            logger.getClass();
                            Logger2.log("Check new remote information is available...", args);
                            String resultMessage = AirCon.get().getConfigSourceRepository()
                                    .getSource(FireBaseConfigSource.class).getString("INFO", "");
                            // Example: INFO "" before activation and "Maintenance" after shows the
                            // dialog; an unchanged or empty text goes straight to
                            // startInitFlow(true).
                            if (!resultMessage.equals(initialInfoMessage) && !resultMessage.isEmpty()) {
                                DialogBuilder builder = new DialogBuilder(context2.requireActivity());
                                builder.setTitle(com.talrobex.isolated.R.string.title_info);
                                builder.setMessage(resultMessage);
                                // With cancel, outside-touch and close button all disabled, the
                                // user can leave the dialog only through the positive button,
                                // whose listener is an InitCallbacks of kind 0 bound to the
                                // fragment.
                                builder.cancelable = false;
                                builder.canceledOnTouchOutside = false;
                                builder.hasCloseButton = false;
                                builder.setPositiveButton(com.talrobex.isolated.R.string.ok);
                                builder.positiveListener = new InitCallbacks(context2, 0);
                                builder.show();
                            } else {
                                context2.startInitFlow(true);
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    VersionWorker context3 = (VersionWorker) target;
                    int i3 = VersionWorker.initialAttempt;
                    context3.getClass();
                    // Labelled block: if reading the tags or the task result throws (getResult()
                    // throws for a failed task), the break skips straight to the retry scheduling
                    // below.
                    checked: {
                        boolean isFcmCheck;
                        boolean isUpdateFound;
                        try {
                            // The "VWO" tag marks a check reported with source "FMC" in analytics.
                            isFcmCheck = context3.getTags().contains("VWO");
                            // Only an availability value of exactly 2 counts as an update found.
                            isUpdateFound = ((AppUpdateInfo) task.getResult()).updateAvailability() == 2;
                        } catch (Exception exception) {
                            break checked;
                        }
                        try {
                            // The "VW" preferences hold lastCheck, lastFound and lastNotif, all
                            // taken from elapsedRealtime, which counts from boot.
                            SharedPreferences prefs = context3.getApplicationContext()
                                    .getSharedPreferences("VW", 0);
                            long now = SystemClock.elapsedRealtime();
                            prefs.edit().putLong("lastCheck", now).apply();
                            if (isUpdateFound) {
                                long lastNotifiedAt = prefs.getLong("lastNotif", 0L);
                                prefs.edit().putLong("lastFound", now).apply();
                                // Notifies when no notification was recorded, when the stored time
                                // is ahead of now (the boot clock restarted after a reboot, e.g.
                                // lastNotif 5000 and now 3000), or when at least checkDelay has
                                // passed since the last notification.
                                if (lastNotifiedAt == 0L || now < lastNotifiedAt
                                        || lastNotifiedAt + VersionWorker.checkDelay <= now) {
                                    NotificationUtils.showUpdateAvailable(context3.getApplicationContext());
                                    prefs.edit().putLong("lastNotif", now).apply();
                                }
                                // Once an update is found, this worker's own work id is cancelled
                                // so it is not run again.
                                DeviceUtils.getWorkManager(context3.getApplicationContext()).cancelWorkById(context3.getId());
                            }
                            // The analytics event is logged when an update was found or the run
                            // carries the "VWO" tag; "value" is 1 for a found update and 0
                            // otherwise.
                            if (isUpdateFound || isFcmCheck) {
                                Bundle bundle = new Bundle();
                                bundle.putString("source", isFcmCheck ? "FMC" : "");
                                bundle.putLong("value", isUpdateFound ? 1L : 0L);
                                FirebaseAnalytics.getInstance(PHApplication.instance).logEvent("new_version_found", bundle);
                            }
                        } catch (Exception ignored) {
                        }
                        // A found update finishes here with success, so no retry is scheduled.
                        if (isUpdateFound) {
                            context3.future.set(ListenableWorker.Result.success());
                            return;
                        }
                    }
                    // Reached when no update was found or the result could not be read. "try"
                    // holds the remaining attempts and counts as 0 unless it is an Integer.
                    Object tryValue = context3.getInputData().getKeyValueMap().get("try");
                    int remaining;
                    if (tryValue instanceof Integer) {
                        remaining = (Integer) tryValue;
                    } else {
                        remaining = 0;
                    }
                    Data inputData = context3.getInputData();
                    // Retry period defaults to one hour (3,600,000 ms) unless "per" holds a Long.
                    long duration = TimeUnit.HOURS.toMillis(1L);
                    Object perValue = inputData.getKeyValueMap().get("per");
                    if (perValue instanceof Long) {
                        duration = (Long) perValue;
                    }
                    // Example: try = 3 schedules a retry with 2 attempts left and the same period
                    // for both time arguments; try = 1 or a missing value stops. The worker
                    // reports success either way, so further attempts come only from
                    // scheduleRetry.
                    if (remaining > 1) {
                        Logger2.getInstance().getClass();
                        VersionWorker.scheduleRetry(remaining - 1, duration, duration);
                    } else {
                        Logger2.getInstance().getClass();
                    }
                    context3.future.set(ListenableWorker.Result.success());
                    return;
                }
        }
    }

    @Override
    public void tail(Node element, int depth) {}

    @Override
    public boolean onPreferenceClick(Preference preference) {
        int kind = 䀍;
        Object target = ୡ;
        switch (kind) {
            // Opens the system "open by default" settings for this app's own package.
            case 7:
                {
                    Fragment context = (SettingsOther) target;
                    int i = SettingsOther.DEFAULT_VALUE;
                    context.getClass();
                    try {
                        Intent intent = new Intent("android.settings.APP_OPEN_BY_DEFAULT_SETTINGS",
                                Uri.parse("package:" + context.requireActivity().getPackageName()));
                        // The intent is started only if some activity resolves for it; otherwise a
                        // fallback follows.
                        ResolveInfo resolveInfoFor = context.requireActivity().getApplicationContext().getPackageManager()
                                .resolveActivity(intent, 65536);
                        if (resolveInfoFor != null && resolveInfoFor.activityInfo != null) {
                            context.startActivity(intent);
                        } else if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
                            try {
                                context.startActivity(new Intent("android.settings.MANAGE_DOMAIN_URLS"));
                            } catch (Throwable th) {
                                Context context3 = context.requireActivity();
                                AppUtils.makeErrorToast(context3,
                                        AppUtils.sanitizeForToast(context3.getString(com.talrobex.isolated.R.string.internal_error)),
                                        0).show();
                                com.bumptech.glide.u5e8_2.ண(th);
                            }
                        } else {
                            Context context2 = context.requireActivity();
                            AppUtils.makeErrorToast(context2,
                                    AppUtils.sanitizeForToast(context2.getString(com.talrobex.isolated.R.string.internal_error)),
                                    0).show();
                            com.bumptech.glide.u5e8_2.ண(new RuntimeException("Not handled"));
                        }
                    } catch (Throwable th2) {
                        Context context4 = context.requireActivity();
                        AppUtils.makeErrorToast(context4,
                                AppUtils.sanitizeForToast(context4.getString(com.talrobex.isolated.R.string.internal_error)),
                                0).show();
                        com.bumptech.glide.u5e8_2.ண(th2);
                    }
                    // Both branches return true, marking the click as handled.
                    return true;
                }
            default:
                {
                    // Shows every stored cookie in a multi-choice dialog from which the checked
                    // ones can be acted on with the neutral button.
                    Fragment context6 = (SettingsUserCredentials) target;
                    int i2 = SettingsUserCredentials.DEFAULT_VALUE;
                    FragmentActivity activity = context6.requireActivity();
                    DateFormat formatter = new SimpleDateFormat("yyyy.MM.dd. HH:mm", Locale.getDefault());
                    // The loaded cookies go into a new ArrayList, and that list is what gets
                    // sorted.
                    ArrayList cookies = new ArrayList<>(PHApplication.instance.cookiePersistor.loadAll());
                    // Host order: the two fixed hosts first, then each host of ALL_HOSTS in
                    // iteration order, with duplicates skipped so each host keeps its first
                    // position.
                    ArrayList orderedUrls = new ArrayList<>(Arrays.asList(new String[]{"https://auth.rios.hu",
                            "https://garrilia.hu"}));
                    for (String url : (LinkedHashSet<String>) HostUrls.ALL_HOSTS) {
                        if (!orderedUrls.contains(url)) {
                            orderedUrls.add(url);
                        }
                    }
                    // Cookies of the known hosts first, in the order of orderedUrls
                    Collections.sort(cookies,
                            Comparator.comparingInt(new UrlIndexFunction(orderedUrls)).thenComparing(
                            new com.google.android.material.color.utilities.MappingFunction(21)));
                    // Both arrays are indexed like the sorted cookie list; isChecked starts all
                    // false and is shared by the choice listener and the neutral button listener.
                    CharSequence[] items = new CharSequence[cookies.size()];
                    boolean[] isChecked = new boolean[cookies.size()];
                    // Each item reads domain plus path, a newline, "name = value", a newline and
                    // the expiry date.
                    for (int i3 = 0; i3 < cookies.size(); i3++) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
                        Cookie currentCookie = (Cookie) cookies.get(i3);
                        SpannableStringBuilder header = spannableStringBuilder.append(currentCookie.domain());
                        String path = currentCookie.path();
                        header.append(path).append("\n").append(currentCookie.name()).append(" = ")
                                .append(currentCookie.value()).append("\n");
                        int dateStart = spannableStringBuilder.length();
                        long expiresAt;
                        spannableStringBuilder.append(formatter.format(new Date(expiresAt = currentCookie.expiresAt())));
                        int dateEnd = spannableStringBuilder.length();
                        // Expiry is compared with the current wall-clock time, so a cookie is
                        // marked expired when its expiresAt lies in the past.
                        boolean expired = expiresAt < System.currentTimeMillis();
                        // Expired dates in red, valid ones in green
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(expired ? -65536 : -16711936),
                                dateStart, dateEnd, 33);
                        RelativeSizeSpan span = new RelativeSizeSpan(0.7F);
                        int domainLength = currentCookie.domain().length();
                        // The 70% size span starts right after domain plus path and runs to the
                        // end of the date. Example: domain "x.hu" (4) and path "/" (1) shrink
                        // everything from index 5 on, leaving only "x.hu/" at full size.
                        spannableStringBuilder.setSpan(span, path.length() + domainLength, dateEnd, 33);
                        items[i3] = spannableStringBuilder;
                    }
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    // The MultiChoiceListener keeps isChecked in step with the ticks, so the
                    // neutral button's MultiActionClickListener (kind 4) sees the same selection
                    // together with the sorted cookie list.
                    builder.setMultiChoiceItems(items, isChecked, new MultiChoiceListener(isChecked));
                    // A null listener lets the OK button just close the dialog.
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setNeutralButton("S\u00fcti t\u00f6rl\u00e9s", new MultiActionClickListener(4, cookies, isChecked));
                    AlertDialog dialogHolder = builder.create();
                    // The list view of the created dialog gets a single-pixel ColorDrawable
                    // divider before the dialog is shown.
                    dialogHolder.getListView().setDivider(new ColorDrawable(-3355444));
                    dialogHolder.getListView().setDividerHeight(1);
                    dialogHolder.show();
                    return true;
                }
        }
    }

    @Override
    public Object create(ComponentContainer container) {
        int kind = 䀍;
        Object target = ୡ;
        switch (kind) {
            // Kinds 0 and 1 return the stored object itself as the component and ignore the
            // container; every other kind passes the registrar and the container to
            // CrashlyticsRegistrar's static method.
            case 0:
            case 1:
                return target;
            default:
                return CrashlyticsRegistrar.㗒((CrashlyticsRegistrar) target, container);
        }
    }

    @Override
    public void onResponse(TextResult result) {
        int kind = 䀍;
        Object target = ୡ;
        switch (kind) {
            case 2:
                {
                    ActivityUserData context2 = (ActivityUserData) target;
                    int i2 = ActivityUserData.CLASS_INIT_MARKER;
                    context2.getClass();
                    ForumRequests forumRequests = ForumRequests.instance;
                    // User data is reloaded before the result is checked, so the reload happens on
                    // both success and error.
                    UserDataCallback callback = new UserDataCallback(1);
                    List keys = ProfileHtmlLoader.userCredentialKeys;
                    forumRequests.getClass();
                    ForumRequests.loadUserData(callback, keys, context2);
                    // On error the server's text is shown as a toast. Otherwise the typed password
                    // is encrypted and stored, and the field is cleared only when encryption
                    // succeeds; the success toast is shown even if it fails.
                    if (result.error) {
                        AppUtils.makeErrorToast(PHApplication.instance, result.text, 0).show();
                    } else {
                        try {
                            com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials").edit()
                                    .putString("preferences_user_credentials_password",
                                    AesCrypto.encrypt(context2.passwordEdit.getText().toString())).apply();
                            context2.passwordEdit.setText(null);
                        } catch (GeneralSecurityException e) {
                            e.printStackTrace();
                        }
                        AppUtils.makeSuccessToastForResource(com.talrobex.isolated.R.string.successfully_save, PHApplication.instance)
                                .show();
                    }
                    return;
                }
            default:
                {
                    // The task's target is the finishing fragment; nothing happens unless its
                    // context is a valid activity and the fragment is still added.
                    InitFinishTask finishTask = (InitFinishTask) target;
                    FragmentInitFinish finish = (FragmentInitFinish) finishTask.target;
                    if (AppUtils.isActivityValid(finish.getContext()) && finish.isAdded()) {
                        // runOnUiThread runs the finish task at once when already on the UI
                        // thread, otherwise it is posted. After that the fetch error is reported,
                        // the auto-scroll switch is saved and the login is marked finished.
                        finish.requireActivity().runOnUiThread(finishTask);
                        if (result.error) {
                            AppUtils.makeErrorToast(finish.requireContext(),
                                    "Nem siker\u00fclt minden adatot lek\u00e9rni", 0).show();
                        }
                        boolean checked = finish.autoScrollSwitch.isChecked();
                        AppPreferences.preferences.edit().putBoolean("preferences_appearance_switch_scroll_new_comment", checked)
                                .apply();
                        FragmentInitFinish.markLoginFinished((ActivityInit) finish.requireActivity());
                    }
                    return;
                }
        }
    }

    @Override
    public void head(Node element, int depth) {
        // Here the target is a StringBuilder. Text nodes add their whitespace-normalized text,
        // data nodes their raw data and comments their content; elements add nothing. With the
        // depth-first traversal, "<p>a<!--b--></p>" yields "ab".
        StringBuilder result = (StringBuilder) ୡ;
                if (element instanceof TextNode) {
            result.append(((TextNode) element).text());
        } else if (element instanceof DataNode) {
            result.append(((DataNode) element).getWholeData());
        } else if (element instanceof Comment) {
            result.append(((Comment) element).getData());
        }
    }

    @Override
    public boolean onLinkLongClick(TextView widget, String url, LinkHit linkHit) {
        // The long-clicked link is made absolute before it is opened, and returning true consumes
        // the long click.
        ActivityUser context2 = (ActivityUser) ୡ;
        int i2 = ActivityUser.FLAGS;
        context2.getClass();
        DeviceSupport.openLink(context2, UrlUtils.toAbsoluteUrl(url), false);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        TopicListFragment context = (TopicListFragment) ୡ;
        int i = TopicListFragment.NO_TAB;
        context.getClass();
        int id = item.getItemId();
        boolean handled = false;
        // The bell item opens the bells sheet without a connectivity check and returns false, so
        // the navigation bar does not mark it selected.
        if (id == com.talrobex.isolated.R.id.menu_drawer_navigation_bell) {
            new BellsSheetFragment().show(context.getParentFragmentManager(), "bells");
        } else if (ConnectivityReceiver.isNetworkAvailable(PHApplication.instance)) {
            int id2 = item.getItemId();
            int actionId;
            // Every id not matched below falls through to the commented-list tab.
            if (id2 == com.talrobex.isolated.R.id.menu_drawer_navigation_favourites) {
                context.tabIndex = com.talrobex.isolated.R.string.favourites;
                actionId = com.talrobex.isolated.R.id.action_favorites;
            } else if (id2 == com.talrobex.isolated.R.id.menu_drawer_navigation_favourites_hw) {
                context.tabIndex = com.talrobex.isolated.R.string.favourites_hw;
                actionId = com.talrobex.isolated.R.id.action_favorites_hw;
            } else if (id2 == com.talrobex.isolated.R.id.menu_drawer_navigation_messages) {
                context.tabIndex = com.talrobex.isolated.R.string.private_messages;
                actionId = com.talrobex.isolated.R.id.action_messages;
            } else {
                context.tabIndex = com.talrobex.isolated.R.string.commented_list;
                actionId = com.talrobex.isolated.R.id.action_comments;
            }
            // After navigating, the subtitle is updated and the home activity is told which menu
            // id is now the active list.
            context.navController.navigate(actionId);
            context.updateSubtitle();
            ((ActivityHome) context.requireActivity()).markList(id2);
            handled = true;
        } else {
            AppUtils.showNoInternetError(context.requireContext());
        }
        return handled;
    }

    @Override
    public void onResponse(Object response) {
        int kind = 䀍;
        Object target = ୡ;
        switch (kind) {
            // Ignored when the fragment is no longer added. An empty page sets ERROR_LOAD, the
            // offset returns to 0 and the adapter's items are replaced, with both selection
            // positions reset to -1 before the refresh.
            case 5:
                {
                    FragmentPrivateMessages context = (FragmentPrivateMessages) target;
                    String pageResource = (String) response;
                    int i = FragmentPrivateMessages.INITIAL_OFFSET;
                    if (context.isAdded()) {
                        UserPageParser messages = UserPageParser.parse(pageResource);
                        context.offset = 0;
                        ResultCode resultCode = TextUtils.isEmpty(pageResource) ? ResultCode.ERROR_LOAD : ResultCode.OK;
                        MessageAdapter messageAdapter = context.adapter4;
                        ArrayList newMessages = messages.getMessages();
                        messageAdapter.loadState = resultCode;
                        messageAdapter.items = newMessages;
                        messageAdapter.selectedPosition = -1;
                        messageAdapter.lastSelectedPosition = -1;
                        messageAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            // An empty body means the modification failed: an error toast is shown, UserApi
            // restores the previous status list for the topic type, and the list is redrawn.
            default:
                {
                    TopicAdapter adapter = (TopicAdapter) target;
                    String body = (String) response;
                    adapter.getClass();
                    if (TextUtils.isEmpty(body)) {
                        AppUtils.makeErrorToastForResource(com.talrobex.isolated.R.string.unsuccessfully_modification,
                                ((Fragment) adapter.host).requireContext()).show();
                        UserApi.INSTANCE.restore((TopicType) adapter.typeSource, (List) adapter.status);
                        adapter.notifyDataSetChanged();
                        // status is cleared in both branches, but on failure only after restore
                        // has used it.
                        adapter.status = null;
                    } else {
                        adapter.status = null;
                    }
                    return;
                }
        }
    }

    @Override // androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition
    public boolean shouldKeepOnScreen() {
        // The splash screen stays up as long as firstRun is true.
        return ((ActivityInit) ୡ).firstRun;
    }
}
