/*
 * Acts as one shared callback object for many unrelated call sites: a ringtone picker, a
 * user-change listener, forum text results, login results and raw network responses. The
 * constructor stores four untyped references and an integer kind, and each callback casts those
 * references to the types it expects, so callers must pass them in the positions that callback
 * reads. Both onResponse overloads branch on kind, while onSelection, onValue and onLoginResult
 * read the fields without checking it. The fields are final; callbacks act only on the objects
 * they were handed.
 */
package com.google.firebase.firestore.core;

import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.u8b0_2;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.u12bc_2;
import com.bumptech.glide.u5e8_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.crypto.tink.shaded.protobuf.u35d2;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.util.Assert;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Listener;
import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.ui.activities.ActivityHome;
import hu.norrevo.hos.ui.activities.ActivityNewComment;
import hu.norrevo.hos.ui.activities.CommentLoginClickListener;
import hu.norrevo.hos.ui.activities.ThemedActivity;
import hu.norrevo.hos.ui.fragments.login.FragmentLoginEntry;
import hu.norrevo.hos.ui.fragments.section.FragmentCommented;
import hu.norrevo.hos.ui.fragments.section.FragmentFavourites;
import hu.norrevo.hos.ui.fragments.settings.SettingsNotification;
import hu.norrevo.hos.utils.AnalyticsTracker;
import hu.norrevo.hos.utils.HtmlTextParser;
import hu.norrevo.hos.utils.NotificationUtils;

import app.dialog.DismissActionHandler;
import app.linkpreview.MultiHolder;
import com.android.volley.Response;
import app.metadata.MetaData;
import dialogs.ItemCallback;
import dialogs.ProgressDialog;
import app.forum.request.ApiCallbackWrapper;
import app.forum.request.Credentials;
import app.forum.request.ForumRequests;
import app.forum.request.LoginListener;
import app.forum.request.ResponseListener;
import app.forum.request.ResultCallback;
import app.forum.request.ResultHandler;
import app.response.PostResponseHandler;
import task.UrlType;
import timer.TwoFactorTimer;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public final class u3c27_2
implements Listener<User>, Response.Listener<Object>, ResponseListener, LoginListener, ItemCallback {
    /**
     * Selects the branch inside both onResponse overloads; the other callbacks ignore it, so its
     * value only matters for response handling.
     */
    public final int kind;
    /**
     * The four Object fields change meaning per callback and branch, and every use is an unchecked
     * cast, so a wrong argument order fails with ClassCastException only when the callback fires.
     */
    public final Object secondary;
    public final Object tertiary;
    public final Object primary;
    public final Object host;

    public u3c27_2(Object host, Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.host = host;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final void onSelection(ProgressDialog dialog, int selectedIndex) {
        SettingsNotification settingsNotification = (SettingsNotification)this.host;
        // A one-element array used as a mutable slot, so the chosen URI stays visible to the code
        // that built this callback after the method returns.
        String[] preferenceValues = (String[])this.primary;
        List uris = (List)this.secondary;
        // Also a one-element holder, shared across selections so the previous preview can be found
        // and stopped.
        Ringtone[] ringtone = (Ringtone[])this.tertiary;
        int defaultIndex = SettingsNotification.DEFAULT_INDEX;
        // An index outside the URI list throws from get before anything else changes.
        preferenceValues[0] = (String)uris.get(selectedIndex);
        // Stopping the old preview first keeps two sounds from overlapping when the user taps
        // entries quickly.
        if (ringtone[0] != null && ringtone[0].isPlaying()) {
            ringtone[0].stop();
        }
        ringtone[0] = RingtoneManager.getRingtone(settingsNotification.requireContext(), Uri.parse(preferenceValues[0]));
        ringtone[0].play();
    }

    @Override
    public final void onValue(User user) {
        FirestoreClient firestoreClient = (FirestoreClient)this.host;
        AtomicBoolean atomicBoolean = (AtomicBoolean)this.primary;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource)this.secondary;
        AsyncQueue asyncQueue = (AsyncQueue)this.tertiary;
        // compareAndSet makes the first-user decision atomic, so even concurrent calls let exactly
        // one caller set the task result.
        if (atomicBoolean.compareAndSet(false, true)) {
            // XOR with true negates isComplete, so this asserts the task is still open; setResult
            // on a completed source would otherwise throw.
            Assert.hardAssert(taskCompletionSource.getTask().isComplete() ^ true, "Already fulfilled first user task");
            taskCompletionSource.setResult(user);
        } else {
            asyncQueue.enqueueAndForget(new u8b0_2(21, firestoreClient, user));
        }
    }

    @Override
    public final void onResponse(TextResult textResult) {
        switch (this.kind) {
            default: {
                FragmentFavourites fragmentFavourites = (FragmentFavourites)this.host;
                ProgressDialog progressDialog = (ProgressDialog)this.primary;
                ProgressDialog progressDialog2 = (ProgressDialog)this.secondary;
                Topic topic = (Topic)this.tertiary;
                int defaultFlag = FragmentFavourites.DEFAULT_VALUE;
                // The first dialog is closed on both outcomes; the second is closed only on
                // success, so it stays open after an error.
                progressDialog.cancel();
                if (textResult.error) {
                    AppUtils.makeErrorToast(PHApplication.instance, textResult.text, 0).show();
                } else {
                    progressDialog2.cancel();
                    fragmentFavourites.adapter3.removeTopic(topic);
                    // For example, a FAVOURITE topic type gives the plain deleted message and key,
                    // and any other type gives the _hw variants.
                    int messageId = fragmentFavourites.topicType == TopicType.FAVOURITE ? R.string.deleted_from_favourites : R.string.deleted_from_favourites_hw;
                    AppUtils.makeSuccessToastForResource(messageId, fragmentFavourites.requireContext()).show();
                    SharedPreferences sharedPreferences = u5e8_2.㡉("hu.norrevo.hos_preferences_notification");
                    String preferenceKey = fragmentFavourites.topicType == TopicType.FAVOURITE ? "preferences_notification_topics_favourite" : "preferences_notification_topics_favourite_hw";
                    // The stored set is copied before removal, because Android forbids modifying
                    // the instance getStringSet returns.
                    HashSet<String> hashSet = new HashSet<String>(sharedPreferences.getStringSet(preferenceKey, new HashSet<String>()));
                    hashSet.remove(topic.getTitleText());
                    sharedPreferences.edit().putStringSet(preferenceKey, hashSet).apply();
                    // Called after the title leaves the notification set, so the next check runs
                    // against the updated list.
                    NotificationUtils.scheduleDelayedCheck();
                }
                // Runs on error too, so the list redraws whatever the outcome.
                fragmentFavourites.adapter3.notifyDataSetChanged();
                return;
            }
            case 7: {
                FragmentCommented fragmentCommented = (FragmentCommented)this.host;
                ProgressDialog progressDialog = (ProgressDialog)this.primary;
                ProgressDialog progressDialog3 = (ProgressDialog)this.secondary;
                Topic topic = (Topic)this.tertiary;
                int defaultFlag = FragmentCommented.DEFAULT_FLAG;
                progressDialog.cancel();
                if (textResult.error) {
                    AppUtils.makeErrorToast(PHApplication.instance, textResult.text, 0).show();
                } else {
                    progressDialog3.cancel();
                    // Removes the topic locally first, then refreshList reloads it.
                    fragmentCommented.adapter2.removeTopic(topic);
                    AppUtils.makeSuccessToastForResource(R.string.successfully_delete_commented, PHApplication.instance).show();
                    // Copied for the same reason as in the favourites branch.
                    HashSet<String> set = new HashSet<String>(u5e8_2.㡉("hu.norrevo.hos_preferences_notification").getStringSet("preferences_notification_topics_commented", new HashSet<String>()));
                    set.remove(topic.getTitleText());
                    u5e8_2.㡉("hu.norrevo.hos_preferences_notification").edit().putStringSet("preferences_notification_topics_commented", set).apply();
                    NotificationUtils.scheduleDelayedCheck();
                    fragmentCommented.refreshList();
                }
                fragmentCommented.adapter2.notifyDataSetChanged();
                return;
            }
            case 8: {
                ProgressDialog progressDialog = (ProgressDialog)this.host;
                ProgressDialog progressDialog4 = (ProgressDialog)this.primary;
                ResponseListener responseListener = (ResponseListener)this.secondary;
                ThemedActivity themedActivity = (ThemedActivity)this.tertiary;
                int defaultFlag = FragmentCommented.DEFAULT_FLAG;
                // Both dialogs close before the result is checked, so neither remains open after
                // an error.
                progressDialog.cancel();
                progressDialog4.cancel();
                if (textResult.error) {
                    AppUtils.makeErrorToast(PHApplication.instance, textResult.text, 0).show();
                } else {
                    // The wrapped listener gets the result only on success; the options menu is
                    // then rebuilt so its entries reflect the new state.
                    responseListener.onResponse(textResult);
                    themedActivity.invalidateOptionsMenu();
                    AppUtils.makeSuccessToast(themedActivity, AppUtils.sanitizeForToast(themedActivity.getString(R.string.add_to_favourites))).show();
                }
                return;
            }
            // Empty on purpose: control leaves the switch and runs the name-change handling below,
            // which no other kind reaches because each other branch returns.
            case 4: 
        }
        ActivityHome activityHome = (ActivityHome)this.host;
        TextView textView = (TextView)this.primary;
        CharSequence charSequence = (CharSequence)this.secondary;
        ProgressDialog progressDialog = (ProgressDialog)this.tertiary;
        activityHome.loadingDialog.cancel();
        if (textResult.error) {
            AppUtils.makeErrorToast(PHApplication.instance, textResult.text, 0).show();
        } else {
            // The label changes only on success, so after an error it keeps the old name.
            textView.setText(charSequence.toString());
            progressDialog.hide();
            AppUtils.makeSuccessToastForResource(R.string.successfully_name_modification, PHApplication.instance).show();
        }
    }

    @Override
    public final void onLoginResult(int status, String message) {
        FragmentLoginEntry fragmentLoginEntry = (FragmentLoginEntry)this.host;
        String primaryText = (String)this.primary;
        Credentials credentials = (Credentials)this.secondary;
        String tertiaryText = (String)this.tertiary;
        if (status == 1) {
            fragmentLoginEntry.progressDialog.cancel();
            if ("2fa".equals(message)) {
                // The isAdded check skips the UI work if the fragment has been detached while the
                // request ran.
                if (fragmentLoginEntry.isAdded()) {
                    fragmentLoginEntry.loginButton.setEnabled(true);
                    // A visibility of 0 is View.VISIBLE, revealing the code input.
                    fragmentLoginEntry.twoFactorLayout.setVisibility(0);
                    CountDownTimer countDownTimer = new TwoFactorTimer(fragmentLoginEntry, primaryText);
                    countDownTimer.start();
                    // The login button is rebound so the next tap sends the code together with the
                    // stored credentials and timer.
                    fragmentLoginEntry.loginButton.setOnClickListener(new CommentLoginClickListener(fragmentLoginEntry, countDownTimer, credentials, tertiaryText, primaryText, 1));
                }
            } else {
                AnalyticsTracker.logLoginEvent(true);
                AppUtils.makeSuccessToastForResource(R.string.successfully_login, fragmentLoginEntry.requireContext()).show();
                // Built once and either run at once or deferred until the message dialog closes.
                UrlType loginTask = new UrlType(10, fragmentLoginEntry, tertiaryText, primaryText);
                if (TextUtils.isEmpty(message)) {
                    loginTask.run();
                } else {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragmentLoginEntry.requireActivity());
                    // The server message is rendered as HTML.
                    builder.setMessage(HtmlCompat.fromHtml(message, 63));
                    builder.setPositiveButton(R.string.ok, null);
                    // The positive button has no listener, so it just dismisses; the follow-up
                    // task goes to the dismiss handler rather than running here.
                    builder.setOnDismissListener(new DismissActionHandler(loginTask, 3));
                    builder.show();
                }
            }
        } else {
            int defaultFlag = FragmentLoginEntry.DEFAULT_FLAG;
            // Any status other than 1 goes to the fragment's own error handling.
            fragmentLoginEntry.onLoginError(message);
        }
    }

    @Override
    public final void onResponse(Object result) {
        switch (this.kind) {
            default: {
                View view = (View)this.host;
                String url = (String)this.primary;
                EditText urlInput = (EditText)this.secondary;
                EditText titleInput = (EditText)this.tertiary;
                String response = (String)result;
                int noAction = ActivityNewComment.NO_ACTION;
                // A view no longer shown means the screen was left, so the result is dropped
                // before the view is touched.
                if (!view.isShown()) return;
                view.clearAnimation();
                view.setEnabled(true);
                if (TextUtils.isEmpty(response)) return;
                // Drops a stale result if the user changed the URL field while the request ran.
                if (!TextUtils.equals(url, urlInput.getText().toString().trim())) return;
                MetaData metaData = MultiHolder.parseMetaData(url, u12bc_2.ਲ(response));
                if (TextUtils.isEmpty(metaData.title)) return;
                String title = metaData.title;
                String defaultParser = HtmlTextParser.DEFAULT_PARSER;
                // Only private-message links on the listed hosts get a comment number added to the
                // title.
                if (url.matches("^https?://(?:m\\.)?(?:prohardver|mobilarena|itcafe|gamepod|logout|fototrend|hardverapro)\\.hu/privat/\\S+$")) {
                    String[] parts = url.split("/hsz_");
                    // links without a comment number have nothing after the split
                    if (parts.length > 1) {
                        // Keeps the leading digits when a non-digit follows, so a tail of
                        // 123-x.html becomes 123; a tail of plain 123 does not match and is left
                        // unchanged.
                        String commentNumber = parts[1].replaceAll("^(\\d+)\\D.*$", "$1");
                        // A tail without leading digits, such as abc, stays as it is and fails
                        // this check, so the title is left alone.
                        if (TextUtils.isDigitsOnly(commentNumber)) {
                            title = u35d2.ᤊ(title, " #", commentNumber);
                        }
                    }
                }
                titleInput.setText(title);
                return;
            }
            case 3: {
                ForumRequests forumRequests = (ForumRequests)this.host;
                PostResponseHandler postResponseHandler = (PostResponseHandler)this.primary;
                ResultCallback resultCallback = (ResultCallback)this.secondary;
                Response.ErrorListener errorCallback = (Response.ErrorListener)this.tertiary;
                String response = (String)result;
                ExecutorService executor = ForumRequests.executor;
                // The handler is parsed first; an empty redirect means the answer already holds
                // the result, so it is delivered at once.
                postResponseHandler.parse(response);
                if (TextUtils.isEmpty(postResponseHandler.redirectUrl)) {
                    postResponseHandler.deliverResult();
                    return;
                }
                String redirectUrl = postResponseHandler.redirectUrl;
                // Edits follow the redirect through loadMessage, with the error listener wrapped
                // and the edit success message.
                ApiCallbackWrapper callbackWrapper = new ApiCallbackWrapper(errorCallback, 23);
                ForumRequests.loadMessage(redirectUrl, new ResultHandler(resultCallback, R.string.successfully_edit, 1), callbackWrapper);
                return;
            }
            case 2: {
                ForumRequests forumRequests = (ForumRequests)this.host;
                PostResponseHandler postResponseHandler = (PostResponseHandler)this.primary;
                ResultCallback resultCallback = (ResultCallback)this.secondary;
                Response.ErrorListener errorCallback = (Response.ErrorListener)this.tertiary;
                String response = (String)result;
                ExecutorService executor = ForumRequests.executor;
                postResponseHandler.parse(response);
                if (TextUtils.isEmpty(postResponseHandler.redirectUrl)) {
                    postResponseHandler.deliverResult();
                    return;
                }
                String redirectUrl = postResponseHandler.redirectUrl;
                // Unlike kinds 1 and 3, this follows the redirect via runInBackground, passing the
                // error listener unwrapped.
                ForumRequests.runInBackground(errorCallback, new ResultHandler(resultCallback, R.string.successfully_post, 0), redirectUrl, true);
                return;
            }
            case 1: {
                ForumRequests forumRequests = (ForumRequests)this.host;
                PostResponseHandler postResponseHandler = (PostResponseHandler)this.primary;
                ResultCallback resultCallback = (ResultCallback)this.secondary;
                Response.ErrorListener errorCallback = (Response.ErrorListener)this.tertiary;
                String response = (String)result;
                ExecutorService executor = ForumRequests.executor;
                postResponseHandler.parse(response);
                if (TextUtils.isEmpty(postResponseHandler.redirectUrl)) {
                    postResponseHandler.deliverResult();
                    return;
                }
                String redirectUrl = postResponseHandler.redirectUrl;
                // Same flow as the edit branch but with the post success message.
                ApiCallbackWrapper callbackWrapper = new ApiCallbackWrapper(errorCallback, 24);
                ForumRequests.loadMessage(redirectUrl, new ResultHandler(resultCallback, R.string.successfully_post, 1), callbackWrapper);
            }
        }
    }
}
