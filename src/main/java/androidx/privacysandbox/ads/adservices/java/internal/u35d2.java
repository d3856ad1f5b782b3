/*
 * Serves as one callback object for many unrelated interfaces: Firebase tasks, Volley, the Play
 * in-app update API and the app's forum, dialog and search listeners. Each interface method reads
 * tag and casts primary and secondary to the types that branch expects, so the creator must pair a
 * tag with matching objects. A tag no case names falls to that method's default branch and its
 * casts. Some branches build further instances, as tag 6 does with tag 7, to chain a request to
 * its result handling.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.models.ImageItem;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.data.models.ResultCallback;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.ActivityHome;
import hu.norrevo.hos.ui.activities.ActivityInit;
import hu.norrevo.hos.ui.activities.ActivityNewComment;
import hu.norrevo.hos.ui.activities.ActivitySettingsLoader;
import hu.norrevo.hos.ui.activities.CommentSendMode;
import hu.norrevo.hos.ui.activities.DebouncedSearchWatcher;
import hu.norrevo.hos.ui.activities.UserSearchWatcher;
import hu.norrevo.hos.ui.fragments.section.FragmentCommented;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import adapters.ResultType;

import com.android.volley.Response;
import com.android.volley.VolleyError;


import app.forum.request.Credentials;
import app.forum.request.ForumRequests;
import app.forum.request.ResponseListener;
import app.forum.request.ResultListener;
import app.forum.request.LoginListener;
import app.forum.request.StatusListener;

import dialogs.ProgressDialog;
import dialogs.DialogCallback;
import dialogs.DialogBuilder;
import dialogs.DialogButton;
import dialogs.DialogListener;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import handlers.ResponseCallback;
import androidx.activity.result.ActivityResultLauncher;
import com.google.crypto.tink.shaded.protobuf.ErrorReporter;
import responses.ResponseParser;
import hu.norrevo.hos.utils.UrlUtils;
import app.settings.Logger2;
import app.settings.BackupRestore;

/* Shared callback implementation; the tag passed at construction selects the behaviour. */
public final class u35d2 implements SynchronizationGuard.CriticalSection, Continuation, Response.Listener, LoginListener, ResultListener, Response.ErrorListener, DialogListener, ResponseListener, OnSuccessListener, DialogCallback {
    /**
     * Chooses the branch in every switch below; the same object can be handed to several listener
     * slots only if each of those methods has a branch for this tag.
     */
    public final int tag;
    /**
     * The primary and secondary objects mean different things per tag: for tag 16 they are
     * ActivityHome and AppUpdateManager, for tag 4 a ConfigFetchHandler and the fetch Date, for
     * tag 10 an error listener and a CountDownLatch.
     */
    public final Object primary;
    public final Object secondary;

    public u35d2(int i, Object obj, Object obj2) {
        this.tag = i;
        this.primary = obj;
        this.secondary = obj2;
    }

    /**
     * Used by then for tag 4. On success it stores status -1 and the Date's millis as the last
     * fetch. On failure, a throttled exception goes to ᤊ and any other exception to ר. A failed
     * task whose exception is null records nothing.
     */
    private final void recordFetchResult(Task task) {
        ConfigFetchHandler configFetchHandler = (ConfigFetchHandler) this.primary;
        Date date = (Date) this.secondary;
        if (task.isSuccessful()) {
            ConfigMetadataClient configMetadataClient = configFetchHandler.ᡃ;
            // Both values are written in one editor under the 㰧 lock, so a reader holding that
            // lock never sees a new time with an old status; apply writes to disk asynchronously.
            synchronized (configMetadataClient.㰧) {
                configMetadataClient.㗒.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
            return;
        }
        Exception exception = task.getException();
        if (exception != null) {
            if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                configFetchHandler.ᡃ.ᤊ();
            } else {
                configFetchHandler.ᡃ.ר();
            }
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        int i = this.tag;
        Object obj2 = this.secondary;
        Object obj3 = this.primary;
        switch (i) {
            case 16:
                ActivityHome activityHome = (ActivityHome) obj3;
                AppUpdateManager manager = (AppUpdateManager) obj2;
                AppUpdateInfo info = (AppUpdateInfo) obj;
                // In the Play Core update API, availability 2 means an update is available, and
                // type 1 is immediate and 0 flexible. Example: not required and flexible allowed
                // gives 0; required, or flexible refused, gives 1.
                if (info.updateAvailability() == 2) {
                    AppUpdateOptions update = AppUpdateOptions.defaultOptions(ActivityHome.isImmediateUpdateRequired() || !info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0)) ? 1 : 0);
                    manager.startUpdateFlowForResult(info, activityHome.resultLauncher, update);
                    return;
                }
                return;
            default:
                ActivityInit activityInit = (ActivityInit) obj3;
                AppUpdateManager manager2 = (AppUpdateManager) obj2;
                AppUpdateInfo info2 = (AppUpdateInfo) obj;
                // Availability 3 means an update the app started is still in progress, so the init
                // screen resumes it as an immediate flow; any other value does nothing.
                if (info2.updateAvailability() == 3) {
                    AppUpdateOptions update2 = AppUpdateOptions.defaultOptions(1);
                    manager2.startUpdateFlowForResult(info2, activityInit.resultLauncher, update2);
                    return;
                }
                return;
        }
    }

    /**
     * Tag 3 chains a fetch through ㅞ with 0L and the header map. Tag 4 records the outcome and
     * returns the same task, so the chain keeps its original result or failure. The default branch
     * opens the realtime connection.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        Object task2 = this.primary;
        Object obj = this.secondary;
        switch (this.tag) {
            case 3:
                ConfigFetchHandler configFetchHandler = (ConfigFetchHandler) task2;
                Map map = (Map) obj;
                return configFetchHandler.ㅞ(0L, task, map);
            case 4:
                recordFetchResult(task);
                return task;
            default:
                ConfigRealtimeHttpClient configRealtimeHttpClient = (ConfigRealtimeHttpClient) task2;
                Task task3 = (Task) obj;
                // Both start as null so the cleanup code can tell whether a connection or a status
                // code was ever obtained.
                HttpURLConnection httpURLConnection = null;
                Integer num = null;
                try {
                    // A failed connection task becomes an IOException, so it goes through the same
                    // cleanup and retry handling as a network error.
                    if (!task3.isSuccessful()) {
                        throw new IOException(task3.getException());
                    }
                    configRealtimeHttpClient.ᡃ(true);
                    httpURLConnection = (HttpURLConnection) task3.getResult();
                    num = httpURLConnection.getResponseCode();
                    // Only 200 sets the state to 8, calls ኼ(0, ...) on 㽨 and starts the stream
                    // from ਪ. Any other code skips this and reaches the cleanup after the try.
                    if (num.intValue() == 200) {
                        synchronized (configRealtimeHttpClient) {
                            configRealtimeHttpClient.ㅞ = 8;
                        }
                        configRealtimeHttpClient.㽨.ኼ(0, ConfigMetadataClient.ר);
                        configRealtimeHttpClient.ਪ(httpURLConnection).ㅞ();
                    }
                } catch (IOException e) {
                    ConfigRealtimeHttpClient.㰧(httpURLConnection);
                    configRealtimeHttpClient.ᡃ(false);
                    // z is true when no status was read or ㅞ(num) accepts it, and then the current
                    // time goes to ᇘ. The server exception is built only when z is false and the
                    // code is not 200; otherwise ᤊ runs.
                    boolean z = num == null || ConfigRealtimeHttpClient.ㅞ(num);
                    if (z) {
                        configRealtimeHttpClient.ᇘ(new Date(System.currentTimeMillis()));
                    }
                    if (!z && num.intValue() != 200) {
                        String format = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", num);
                        // For 403 the message is replaced by text read from the error stream; the
                        // connection is non-null here because num could only be set from it.
                        if (num.intValue() == 403) {
                            format = ConfigRealtimeHttpClient.ኼ(httpURLConnection.getErrorStream());
                        }
                        configRealtimeHttpClient.ר(new FirebaseRemoteConfigServerException(num.intValue(), format, 0));
                    } else {
                        configRealtimeHttpClient.ᤊ();
                    }
                    // An IOException is absorbed: after cleanup the continuation completes with a
                    // null result instead of failing.
                    return Tasks.forResult(null);
                } catch (Throwable th) {
                    ConfigRealtimeHttpClient.㰧(httpURLConnection);
                    configRealtimeHttpClient.ᡃ(false);
                    boolean z2 = num == null || ConfigRealtimeHttpClient.ㅞ(num);
                    if (z2) {
                        configRealtimeHttpClient.ᇘ(new Date(System.currentTimeMillis()));
                    }
                    if (!z2 && num.intValue() != 200) {
                        String format2 = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", num);
                        if (num.intValue() == 403) {
                            format2 = ConfigRealtimeHttpClient.ኼ(httpURLConnection.getErrorStream());
                        }
                        configRealtimeHttpClient.ר(new FirebaseRemoteConfigServerException(num.intValue(), format2, 0));
                    } else {
                        configRealtimeHttpClient.ᤊ();
                    }
                    throw th;
                }
                ConfigRealtimeHttpClient.㰧(httpURLConnection);
                configRealtimeHttpClient.ᡃ(false);
                boolean z3 = ConfigRealtimeHttpClient.ㅞ(num);
                if (z3) {
                    configRealtimeHttpClient.ᇘ(new Date(System.currentTimeMillis()));
                }
                if (!z3 && num.intValue() != 200) {
                    String format3 = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", num);
                    if (num.intValue() == 403) {
                        format3 = ConfigRealtimeHttpClient.ኼ(httpURLConnection.getErrorStream());
                    }
                    configRealtimeHttpClient.ר(new FirebaseRemoteConfigServerException(num.intValue(), format3, 0));
                } else {
                    configRealtimeHttpClient.ᤊ();
                }
                return Tasks.forResult(null);
        }
    }

    /**
     * Tag 1 hands the iterable to ㅞ.㽨. The default branch reports one call to ঽ per map entry,
     * each with reason INVALID_PAYLOD and the entry key. Example: a map holding one key with value
     * 3 yields a single call with count 3.
     */
    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        int i = this.tag;
        Object obj = this.secondary;
        Object obj2 = this.primary;
        switch (i) {
            case 1:
                Uploader uploader = (Uploader) obj2;
                Iterable iterable = (Iterable) obj;
                uploader.ㅞ.㽨(iterable);
                return null;
            default:
                Uploader uploader2 = (Uploader) obj2;
                Map map = (Map) obj;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    // Each value must be an Integer; it is widened to long, and any other value
                    // type throws ClassCastException inside the guarded section.
                    long count = ((Integer) entry.getValue()).intValue();
                    LogEventDropped.Reason reason = LogEventDropped.Reason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    uploader2.䇺.ঽ(count, reason, key);
                }
                return null;
        }
    }

    /**
     * Tag 18 shows the loading dialog, then sends the edited text as the new user name. A tag-4
     * adapter carrying the activity, text view, input and dialog receives the outcome. The default
     * branch swaps an image span in the comment editor.
     */
    @Override
    public final void onInput(ProgressDialog progressDialog, Editable editable) {
        int i = this.tag;
        Object obj = this.secondary;
        Object obj2 = this.primary;
        switch (i) {
            case 18:
                ActivityHome activityHome = (ActivityHome) obj2;
                TextView textView = (TextView) obj;
                activityHome.loadingDialog.show();
                HashMap hashMap = new HashMap();
                hashMap.put("preferences_user_credentials_name", editable.toString());
                com.google.firebase.firestore.core.u3c27_2 multiCallbackAdapter = new com.google.firebase.firestore.core.u3c27_2(activityHome, textView, editable, progressDialog, 4);
                ForumRequests.updateUserProfile(hashMap, multiCallbackAdapter, activityHome);
                return;
            default:
                ActivityNewComment activityNewComment = (ActivityNewComment) obj2;
                ImageSpan imageSpan = (ImageSpan) obj;
                // Start, end and flags are read before removeSpan because a detached span reports
                // -1 for its positions; the new span reuses them, so the image changes but its
                // place and behaviour do not.
                int spanStart = activityNewComment.tUnEditText.getText().getSpanStart(imageSpan);
                int spanEnd = activityNewComment.tUnEditText.getText().getSpanEnd(imageSpan);
                int spanFlags = activityNewComment.tUnEditText.getText().getSpanFlags(imageSpan);
                activityNewComment.tUnEditText.getText().removeSpan(imageSpan);
                // The typed text is parsed as a Uri for the new image; an empty input still yields
                // a span, built from an empty Uri.
                ImageSpan imageSpan2 = new ImageSpan(activityNewComment, Uri.parse(String.valueOf(editable)));
                activityNewComment.tUnEditText.getText().setSpan(imageSpan2, spanStart, spanEnd, spanFlags);
                activityNewComment.updateFormattingButtons();
                return;
        }
    }

    /**
     * Tag 10 forwards the error, then counts the latch down, so a thread waiting on it wakes only
     * after the callback ran. Tag 11 reports the error and sets status 3 when no callback is
     * given. Tag 24 restores the view only while it is shown. The default branch ends the
     * fragment's sync.
     */
    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError requestResult) {
        int i = this.tag;
        Object obj = this.secondary;
        Object obj2 = this.primary;
        switch (i) {
            case 10:
                Response.ErrorListener errorCallback = (Response.ErrorListener) obj2;
                CountDownLatch countDownLatch = (CountDownLatch) obj;
                Logger2.getInstance();
                errorCallback.onErrorResponse(requestResult);
                countDownLatch.countDown();
                return;
            case 11:
                Response.ErrorListener errorCallback2 = (Response.ErrorListener) obj2;
                StatusListener statusListener = (StatusListener) obj;
                Logger2.getInstance();
                if (errorCallback2 == null) {
                    ErrorReporter.report(requestResult);
                    statusListener.onStatusChanged(3);
                    return;
                }
                errorCallback2.onErrorResponse(requestResult);
                return;
            case 24:
                ActivityNewComment activityNewComment = (ActivityNewComment) obj2;
                View view = (View) obj;
                Logger2.getInstance();
                if (view.isShown()) {
                    view.clearAnimation();
                    view.setEnabled(true);
                    if (AppUtils.isActivityValid(activityNewComment)) {
                        // The toast is skipped when the activity is no longer valid, but the
                        // button is re-enabled either way as long as it is shown.
                        AppUtils.makeErrorToastForResource(R.string.internal_error, view.getContext()).show();
                        return;
                    }
                    return;
                }
                return;
            default:
                FragmentCommented fragmentCommented = (FragmentCommented) obj2;
                ProgressDialog progressDialog = (ProgressDialog) obj;
                // A detached fragment is left alone, and its dialog is not dismissed.
                if (fragmentCommented.isAdded()) {
                    progressDialog.dismiss();
                    fragmentCommented.onSynced();
                    return;
                }
                return;
        }
    }

    /**
     * The click listener is optional and, when present, is called with a null view. Any exception
     * from refreshUser is swallowed, so a failed refresh never breaks response delivery.
     */
    @Override // app.forum.request.ResponseListener
    public final void onResponse(TextResult textResult) {
        ActivityHome activityHome = (ActivityHome) this.primary;
        View.OnClickListener onClickListener = (View.OnClickListener) this.secondary;
        if (onClickListener != null) {
            onClickListener.onClick(null);
        }
        try {
            activityHome.refreshUser();
        } catch (Exception unused) {
        }
    }

    @Override // app.forum.request.LoginListener
    public final void onLoginResult(int i, String str) {
        Object obj = this.secondary;
        // Only result 1 syncs the user data from the page held in primary. Every result, 1 or
        // not, is passed on.
        if (i == 1) {
            ForumRequests.syncUserData((String) this.primary, false);
        }
        ((LoginListener) obj).onLoginResult(i, str);
    }

    /**
     * Volley's success callback is routed to onResult, so both listener types share the same tag
     * switch.
     */
    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object obj) {
        onResult(obj);
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.tag;
        Object obj2 = this.secondary;
        Object obj3 = this.primary;
        switch (i) {
            case 6:
                Credentials credentials = (Credentials) obj3;
                LoginListener loginListener = (LoginListener) obj2;
                // Tag 6 receives the login page body as a string.
                String str = (String) obj;
                Logger2.getInstance();
                try {
                    // The tag-7 instance carries the fetched page as primary, so its onLoginResult
                    // can sync the user data from it on success. A failing login call is reported
                    // and passed on as result 2.
                    credentials.parseLoginPage(new u35d2(7, str, loginListener), str);
                    return;
                } catch (Exception e) {
                    Logger2.getInstance();
                    Logger2.logThrowable(e);
                    loginListener.onLoginResult(2, "Feldolgozási hiba");
                    return;
                }
            case 8:
                ResultCallback resultCallback = (ResultCallback) obj3;
                String str2 = (String) obj2;
                String str3 = (String) obj;
                new ResponseCallback(resultCallback, str2).onResult(str3);
                return;
            case 9:
                Activity activity = (Activity) obj3;
                ActivityResultLauncher builder = (ActivityResultLauncher) obj2;
                String str4 = (String) obj;
                // Tag 9 parses the page with a fixed base, takes the first option of the forum
                // select as the forum id and the first form with a method as the target. It then
                // opens the new-comment screen through the launcher. With no options or no form,
                // nothing happens.
                Document page = Jsoup.parse(str4, "https://garrilia.hu");
                Elements itemList = page.select("select[class=form-control][name=forid] > option");
                Element form = page.selectFirst("form[method]");
                if (itemList.size() > 0 && form != null) {
                    String forid = itemList.first().attr("value");
                    Intent intent = ActivityNewComment.createIntent(activity, CommentSendMode.SEND_NEW, 9);
                    // The action attribute is appended as is to the fixed base, so this yields a
                    // usable address only when the action is a path.
                    intent.putExtra("EXTRA_URL", "https://garrilia.hu" + form.attr("action"));
                    intent.putExtra("EXTRA_FORID", forid);
                    builder.launch(intent);
                    return;
                }
                return;
            // The parser fills its result from the response, then the same listener gets that
            // result as a TextResult. Parsing must finish first, since the result is read right
            // after.
            case 12:
                ResponseListener responseListener = (ResponseListener) obj3;
                HashMap hashMap = (HashMap) obj2;
                String str5 = (String) obj;
                ResponseParser responseParser = new ResponseParser(responseListener, hashMap);
                responseParser.onResult(str5);
                responseListener.onResponse((TextResult) responseParser.result);
                return;
            // Tag 19 and the default branch do the same: the watcher shows the response for the
            // given result holder.
            case 19:
                ((UserSearchWatcher) obj3).showResults((ResultType) obj2, (String) obj);
                return;
            case 25:
                DebouncedSearchWatcher debouncedSearchWatcher = (DebouncedSearchWatcher) obj3;
                ResultType resultType = (ResultType) obj2;
                String str6 = (String) obj;
                // An empty or null response, or an invalid activity, leaves the current list
                // untouched.
                if (!TextUtils.isEmpty(str6) && AppUtils.isActivityValid(debouncedSearchWatcher.context)) {
                    try {
                        // The parameterized type makes Gson build ImageItem elements instead of
                        // generic maps.
                        Type parameterized = TypeToken.getParameterized(ArrayList.class, ImageItem.class).getType();
                        ArrayList arrayList = (ArrayList) new Gson().fromJson(str6, TypeToken.get(parameterized));
                        // The list is cleared before refilling, so results replace earlier ones
                        // rather than adding to them. On a parse failure the list is only cleared.
                        resultType.clearItems();
                        ((ArrayList) resultType.items).addAll(arrayList);
                        resultType.notifyDataSetChanged();
                        return;
                    } catch (Exception e2) {
                        Logger2.getInstance();
                        Logger2.logThrowable(e2);
                        resultType.clearItems();
                        return;
                    }
                }
                return;
            default:
                ((UserSearchWatcher) obj3).showResults((ResultType) obj2, (String) obj);
                return;
        }
    }

    @Override
    public final void onClick(ProgressDialog progressDialog, DialogButton dialogButton) {
        int i = this.tag;
        Object obj = this.secondary;
        Object obj2 = this.primary;
        switch (i) {
            case 13:
                ActivityComments activityComments = (ActivityComments) obj2;
                SharedPreferences sharedPreferences = (SharedPreferences) obj;
                DialogBuilder dialogBuilder = progressDialog.builder;
                // The selected index counts only when a single-choice callback is set; otherwise
                // it is -1. Example: index 2 with button ordinal 0 is not saved, and the page is
                // refreshed.
                int i3 = dialogBuilder.singleChoiceCallback != null ? dialogBuilder.selectedIndex : -1;
                if (dialogButton.ordinal() == 1) {
                    sharedPreferences.edit().putInt("preferences_appearance_swipe_refresh_comments", i3).apply();
                }
                // Only index 0 reloads all comments; every other value, -1 included, refreshes
                // just the current page.
                if (i3 == 0) {
                    activityComments.reloadComments();
                    return;
                } else {
                    activityComments.refreshCurrentPage();
                    return;
                }
            case 14:
                ActivityComments activityComments2 = (ActivityComments) obj2;
                EditText editText = (EditText) obj;
                // The raw text is passed on unchecked; goToPage must handle empty or non-numeric
                // input.
                activityComments2.goToPage(editText.getText().toString());
                return;
            case 17:
                ActivityHome activityHome = (ActivityHome) obj2;
                // The one-element array lets the code that built this callback change the count
                // after creation; content reloads only when the count is positive. Errors go to
                // the reporting call, and the dialog is cancelled in every case.
                int[] iArr = (int[]) obj;
                if (iArr[0] > 0) {
                    try {
                        activityHome.reloadContent();
                    } catch (Exception e) {
                        com.google.crypto.tink.shaded.protobuf.u35d2.㽨(e);
                    }
                }
                progressDialog.cancel();
                return;
            case 21:
                ActivityNewComment activityNewComment = (ActivityNewComment) obj2;
                Element link = (Element) obj;
                // The link's href and the editor's current selection are passed on, the selection
                // serving as the link text.
                activityNewComment.insertLink(link.attr("href"), activityNewComment.tUnEditText.getSelectedText_2(), null);
                return;
            case 22:
                ActivityNewComment activityNewComment2 = (ActivityNewComment) obj2;
                String url = (String) obj;
                // The url is made absolute before it is passed along with the label "url" and the
                // link_copied message.
                com.bumptech.glide.u5e8_2.ୡ(activityNewComment2, "url", UrlUtils.toAbsoluteUrl(url), activityNewComment2.getString(R.string.link_copied));
                return;
            default:
                ActivitySettingsLoader activitySettingsLoader = (ActivitySettingsLoader) obj2;
                Uri uri = (Uri) obj;
                // Only button ordinal 0 restores; every other button just closes the dialog.
                if (dialogButton.ordinal() != 0) {
                    progressDialog.cancel();
                    return;
                }
                // A null return means success: the dialog closes, a success toast shows and the
                // screen finishes. Otherwise the error text is shown and the dialog stays open.
                String error = BackupRestore.restoreBackup(activitySettingsLoader, uri);
                if (error == null) {
                    progressDialog.cancel();
                    AppUtils.makeSuccessToastForResource(R.string.successfully_import, activitySettingsLoader.getApplicationContext()).show();
                    activitySettingsLoader.finish();
                    return;
                }
                AppUtils.makeErrorToast(activitySettingsLoader, activitySettingsLoader.getString(R.string.unsuccessfully_import, error), 0).show();
                return;
        }
    }
}
