/*
 * Packs many unrelated callbacks into one object. Up to three captured values sit in first, second
 * and third, and kind picks the branch in then, onResponse(Object) and onClick. The other
 * interface methods ignore kind and cast the three fields in their own fixed way. So an instance
 * must be built with exactly the values the called method will cast, or a ClassCastException
 * follows. Callbacks can chain: the kind 9 dialog click builds a kind 10 instance and stores it as
 * third of a kind 13 instance. onResponse(TextResult) forwards its result to that third listener,
 * and the call lands in the kind 10 branch.
 */
package app.anim;

import android.content.Context;
import android.media.Ringtone;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.InstallationTokenResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.ResponseCallback;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.data.models.TopicDetails;
import hu.norrevo.hos.ui.activities.ActivityInit;
import hu.norrevo.hos.ui.activities.ActivityNewComment;
import hu.norrevo.hos.ui.fragments.init.FragmentInitFinish;
import hu.norrevo.hos.ui.fragments.login.FragmentLoginEntry;
import hu.norrevo.hos.ui.fragments.section.FragmentCommented;
import hu.norrevo.hos.ui.fragments.section.FragmentFavourites;
import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages;
import hu.norrevo.hos.ui.fragments.settings.SettingsNotification;
import hu.norrevo.hos.utils.AnalyticsTracker;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.TopicListRequest;

import app.comments.ui.CommentListAdapter;
import dialogs.DialogBuilder;
import dialogs.DialogButton;
import dialogs.DialogListener;
import dialogs.ProgressDialog;
import app.forum.request.ApiCallbackWrapper;
import app.forum.request.ForumRequests;
import app.forum.request.LoginListener;
import app.forum.request.ResponseListener;
import app.forum.request.ResultCode;
import app.forum.request.PageResultHandler;
import com.android.volley.Response;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.Navigation;
import app.newslist.MessageAdapter;
import app.newslist.TopicRowBinder;
import recycler.BaseViewHolder;
import recycler.Presenter;
import app.rollout.RolloutRunnable;
import app.sections.ActionCallback;
import app.ui.holder.CommentViewHolder;
import app.util.FragmentStore;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;

/**
 * Multi-purpose callback; {@code kind} selects the behaviour of each callback method.
 */
public final class DelegatingCallback implements
        SynchronizationGuard.CriticalSection,
        Continuation,
        OnSuccessListener,
        DialogListener,
        ResponseListener,
        Response.Listener,
        LoginListener,
        ResponseCallback
{

    /**
     * Captured values with no fixed type; each callback method casts them to what it needs, so
     * their meaning changes with kind and with the method called.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Read only by then, onResponse(Object) and onClick; a kind with no matching case takes that
     * method's default branch, so for example 0 or 14 in onClick runs the notification-sound
     * branch.
     */
    public final int kind;

    /**
     * General form: the caller supplies kind and puts the three values in the order the chosen
     * method casts them.
     */
    public DelegatingCallback(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind at 0 and stores the Runnable in second and the container in third, swapping them
     * relative to the parameter order.
     */
    public DelegatingCallback(androidx.activity.u3f68_2 context, Object container,
                              Runnable start) {
        this.kind = 0;
        this.first = context;
        this.third = container;
        this.second = start;
    }

    /**
     * Fixes kind at 14 and lays the values out as onComplete reads them: the Runnable in first,
     * the binder in second and the activity, used as a Context, in third.
     */
    public DelegatingCallback(TopicRowBinder binder, FragmentActivity activity, Runnable helper) {
        this.kind = 14;
        this.second = binder;
        this.third = activity;
        this.first = helper;
    }

    /**
     * Ignores its argument and reads the task held in second, which must already be complete. If
     * that task yields a non-null ConfigContainer, the handler's 㰧 turns it into a RolloutsState.
     * A RolloutRunnable carrying the subscriber and that state then runs on the handler's ㅞ
     * executor. A FirebaseRemoteConfigException from these steps is caught, and the subscriber
     * then receives nothing.
     */
    @Override
    public void onSuccess(Object result) {
        RolloutsStateSubscriptionsHandler subscriptionsHandler = (RolloutsStateSubscriptionsHandler) first;
        Task task = (Task) second;
        RolloutsStateSubscriber subscriber = (RolloutsStateSubscriber) third;
        try {
            ConfigContainer configContainer2 = (ConfigContainer) task.getResult();
            if (configContainer2 != null) {
                RolloutsState parseRolloutsState = subscriptionsHandler.㰧.㗒(configContainer2);
                subscriptionsHandler.ㅞ.execute(new RolloutRunnable(subscriber, parseRolloutsState, 0));
            }
        } catch (FirebaseRemoteConfigException e) {
        }
    }

    /**
     * The Task argument is not read; both branches work on the two tasks held in second and third,
     * which must be complete before this runs because isSuccessful and getResult are queried
     * directly.
     */
    @Override
    public final Object then(Task results) {
        switch (kind) {
            case 2: {
                FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) this.first;
                Task task = (Task) this.second;
                Task task2 = (Task) this.third;
                // Kind 2 activates a fetched config: second holds the fetch result and third the
                // active one; a failed fetch or a null container resolves to FALSE without
                // touching the cache.
                if (task.isSuccessful() && task.getResult() != null) {
                    ConfigContainer configContainer = (ConfigContainer) task.getResult();
                    if (task2.isSuccessful()) {
                        ConfigContainer configContainer2 = (ConfigContainer) task2.getResult();
                        // If the active container's ㅞ equals the fetched one's, activation would
                        // change nothing, so it stops early with FALSE.
                        if (configContainer2 != null && configContainer.ㅞ.equals(configContainer2.ㅞ)) {
                            return Tasks.forResult(Boolean.FALSE);
                        }
                    }
                    ConfigCacheClient configCacheClient = firebaseRemoteConfig.ঽ;
                    // Writes the fetched container to the cache on the cache's own executor, then
                    // chains a second step with the same container and true, and finally maps the
                    // outcome through ActivateCompletion on the config's 㰧 executor; the returned
                    // task completes only after all three steps.
                    com.google.common.util.concurrent.u35d2 putCall = new com.google.common.util.concurrent.u35d2(4,
                            configCacheClient, configContainer);
                    Executor executor = configCacheClient.㗒;
                    Task put = Tasks.call(executor, putCall)
                            .onSuccessTask(executor,
                            new com.google.firebase.remoteconfig.internal.u3c27_2(configCacheClient, configContainer, true));
                    return put.continueWith(firebaseRemoteConfig.㰧, new com.google.firebase.remoteconfig.ActivateCompletion(firebaseRemoteConfig));
                }
                return Tasks.forResult(Boolean.FALSE);
            }
            // The default branch opens the realtime update stream: first is the HTTP client,
            // second the installation token task, third the installation ID task. The token
            // failure is checked first, so when both tasks fail only the token error is reported.
            default: {
                ConfigRealtimeHttpClient client = (ConfigRealtimeHttpClient) this.first;
                Task tokenTask = (Task) this.second;
                Task idTask = (Task) this.third;
                if (!tokenTask.isSuccessful()) {
                    return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.",
                            tokenTask.getException()));
                } else if (!idTask.isSuccessful()) {
                    return Tasks.forException(new FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.",
                            idTask.getException()));
                }
                HttpURLConnection httpURLConnection;
                try {
                    URL url = null;
                    try {
                        String namespace = client.㶓;
                        FirebaseApp app = client.ᡃ;
                        app.㰧();
                        // The project number is group 1 of the client's pattern matched against
                        // the app's ㅞ.㰧 value, and it is null when the value does not match.
                        Matcher matcher = ConfigRealtimeHttpClient.㪋.matcher(app.ㅞ.㰧);
                        String projectNumber = matcher.matches() ? matcher.group(1) : null;
                        url = new URL(String.format("https://firebaseremoteconfigrealtime.googleapis.com/v1/projects/%s/namespaces/%s:streamFetchInvalidations",
                                projectNumber, namespace));
                    } catch (MalformedURLException e) {
                    }
                    // openConnection only creates the connection object; the client's 䇺 then
                    // receives it with the installation ID and the token string taken from the
                    // token result.
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    String token = ((InstallationTokenResult) tokenTask.getResult()).㗒();
                    client.䇺(httpURLConnection, (String) idTask.getResult(), token);
                } catch (IOException e) {
                    // An IOException from opening or preparing the connection becomes a failed
                    // task wrapping it rather than a thrown exception.
                    return Tasks.forException(new FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e));
                }
                return Tasks.forResult(httpURLConnection);
            }
        }
    }

    /**
     * Runs as the guard's critical section, so both calls happen under the guard. The event is
     * first passed with its transport context to the scheduler's ঽ, then that context and the
     * constant 1 go to its 㗒. Returns null because the section yields no value.
     */
    @Override
    public final Object execute() {
        DefaultScheduler defaultScheduler = (DefaultScheduler) first;
        TransportContext transportContext = (TransportContext) second;
        EventInternal eventInternal = (EventInternal) third;

        defaultScheduler.ঽ.₠(transportContext, eventInternal);
        defaultScheduler.㗒.㗒(transportContext, 1);
        return null;
    }

    /**
     * Handles the private-message delete response, laid out as the kind 13 instance from onClick:
     * first is the MessageAdapter, second the deleted Topic, third the listener to notify
     * afterwards. An error result only shows its text as an error toast and leaves the list
     * untouched.
     */
    @Override
    public void onResponse(TextResult txt) {
        MessageAdapter adapter = (MessageAdapter) this.first;
        Topic topic = (Topic) second;
        Response.Listener listener = (Response.Listener) third;

        if (txt.error) {
            AppUtils.makeErrorToast(PHApplication.instance, txt.text, Toast.LENGTH_SHORT).show();
        } else {
            // Collects every row whose delete URL equals the topic's; TextUtils.equals counts two
            // null URLs as equal, so rows lacking a URL match a topic lacking one.
            List<Integer> removedIdx = new ArrayList<>();
            for (int i = 0; i < adapter.items.size(); i++) {
                Topic topic1 = (Topic) adapter.items.get(i);
                if (TextUtils.equals(topic1.getUrl(EventType.MESSAGE_DELETE), topic.getUrl(EventType.MESSAGE_DELETE)))
                    removedIdx.add(i);
            }

            // Removes from the highest index down so earlier indexes stay valid: with matches [1,
            // 3], removing 3 then 1 works, while removing 1 first would shift the second match to
            // 2.
            for (int j = removedIdx.size() - 1; j >= 0; j--) {
                Integer integer = removedIdx.get(j);
                List messages = adapter.items;
                // intValue() selects List.remove(int), which removes by position; passing the
                // Integer would select remove(Object) and search for an equal element instead.
                messages.remove(integer.intValue());
                adapter.notifyRemoved(integer);
            }

            // No matching row means nothing left the list, so the failure toast shows even though
            // the result reported no error.
            if (removedIdx.isEmpty())
                AppUtils.makeErrorToastForResource(R.string.unsuccessfully_delete,
                        PHApplication.instance).show();
            else
                AppUtils.makeSuccessToastForResource(R.string.deleted_from_messages,
                        PHApplication.instance).show();
        }

        // Forwarded on error and on success alike, so the chained kind 10 listener can close its
        // dialogs either way.
        listener.onResponse(txt);
    }

    /**
     * Uses the field layout the kind 14 constructor sets. When getData() equals ResultCode.OK,
     * scheduleSync receives, with false, a FragmentStore carrying the binder as sink, the context
     * as owner, a fixed label and the Runnable. Any other code shows the refresh-error string as
     * an error toast.
     */
    @Override
    public void onComplete(TopicDetails details, TextResult error) {
        TopicRowBinder binder = (TopicRowBinder) this.second;
        Context context = (Context) third;
        Runnable runnable = (Runnable) first;
        if (details.getData() == ResultCode.OK) {
            ForumRequests forumRequests = ForumRequests.instance;
            FragmentStore fragmentStore = new FragmentStore();
            fragmentStore.sink = binder;
            fragmentStore.owner = context;
            fragmentStore.byKey = "Olvasottnak jelölve";
            fragmentStore.extras = runnable;
            forumRequests.scheduleSync(fragmentStore, false);
        } else {
            AppUtils.makeErrorToast(context, AppUtils.sanitizeForToast(context.getString(R.string.error_refresh)), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoginResult(int code, String msg) {
        FragmentLoginEntry fragmentLoginEntry = (FragmentLoginEntry) first;
        String username = (String) second;
        String password = (String) third;
        // Skips everything once the fragment is no longer added, since requireContext,
        // requireActivity and requireView would throw on a detached fragment.
        if (fragmentLoginEntry.isAdded()) {
            fragmentLoginEntry.progressDialog.cancel();
            fragmentLoginEntry.loginButton.setEnabled(true);
            // Code 1 is success; any other code passes msg to onLoginError, after the dialog and
            // button have already been reset.
            if (code == 1) {
                AnalyticsTracker.logLoginEvent(true);
                AppUtils.makeSuccessToastForResource(R.string.successfully_login, fragmentLoginEntry.requireContext()).show();
                // When the two captured strings are equal, the init activity, which must host this
                // fragment for the cast to hold, finishes the login directly; otherwise navigation
                // moves to the finish fragment.
                if (username.equals(password)) {
                    FragmentInitFinish.markLoginFinished((ActivityInit) fragmentLoginEntry.requireActivity());
                } else {
                    Navigation.findNavController(fragmentLoginEntry.requireView()).navigate(R.id.action_fragmentLoginEntry_to_fragmentInitFinish);
                }
            } else {
                fragmentLoginEntry.onLoginError(msg);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        switch (kind) {
            // Kind 10 ends the private-message delete: second is the progress dialog and third the
            // confirmation dialog. The progress dialog closes on every result. The confirmation
            // closes, and the delayed notification check is scheduled, only when the result has no
            // error.
            case 10: {
                FragmentPrivateMessages frag = (FragmentPrivateMessages) first;

                ProgressDialog dl1 = (ProgressDialog) second;
                ProgressDialog dl2 = (ProgressDialog) third;

                TextResult res = (TextResult) response;

                dl1.cancel();
                if (!res.error) {
                    dl2.cancel();
                    NotificationUtils.scheduleDelayedCheck();
                }
                break;
            }
            // The default branch flips the comment's off flag without reading the response, and
            // refreshes the row only while the holder's view is attached to a window.
            default: {
                Presenter adapter = (CommentListAdapter) first;
                Comment comment = (Comment) second;
                BaseViewHolder holder = (CommentViewHolder) third;

                comment.setOff(!comment.isOff());
                if (holder.itemView.isAttachedToWindow()) {
                    adapter.notifyItemChanged(holder.getAdapterPosition());
                }
                break;
            }
        }
    }

    /**
     * Each kind reads a different owner from first and gives second and third its own meaning.
     */
    @Override
    public void onClick(ProgressDialog dlg, DialogButton button) {

        switch (kind) {
            case 5: {
                // Kind 5 inserts an image into the new comment using the two captured strings.
                ActivityNewComment activity = (ActivityNewComment) first;
                activity.insertImage((String) second, (String) third);
                break;
            }
            case 7: {
                FragmentCommented frag = (FragmentCommented) first;
                Topic topic = (Topic) third;
                // Kind 7: ordinal 0 starts the delete; any other button refreshes adapter2, and
                // ordinal 2 also closes the dialog.
                int ordinal = button.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 2) {
                        dlg.cancel();
                    }
                    frag.adapter2.notifyDataSetChanged();
                } else {
                    // Back presses and outside touches cannot dismiss the progress dialog, so it
                    // stays up until a result callback closes it; its message is the text in
                    // second followed by an ellipsis.
                    DialogBuilder dialogBuilder = new DialogBuilder(frag.requireActivity());
                    dialogBuilder.setMessage(second + "...");
                    dialogBuilder.applyDefaults();
                    dialogBuilder.cancelable = false;
                    dialogBuilder.outsideCancelable = false;
                    ProgressDialog deleteInProgress = new ProgressDialog(dialogBuilder);
                    deleteInProgress.show();
                    String deleteUrl = topic.getUrl(EventType.COMMENTED_DELETE);
                    // On success onDeleted gets the fragment, both dialogs and the topic; on
                    // failure onFailed gets the fragment and the progress dialog. The success path
                    // is routed through a PageResultHandler tied to the delete URL. Each listener
                    // is wrapped in ApiCallbackWrapper with its own code, then the request is
                    // built and queued under its tag.
                    com.google.firebase.firestore.core.u3c27_2 onDeleted = new com.google.firebase.firestore.core.u3c27_2(frag,
                            deleteInProgress, dlg, topic, 7);
                    androidx.privacysandbox.ads.adservices.java.internal.u35d2 onFailed = new androidx.privacysandbox.ads.adservices.java.internal.u35d2(29,
                            frag, deleteInProgress);
                    PageResultHandler dispatcher = new PageResultHandler(onDeleted, deleteUrl, 2);
                    HashMap headers = ForumRequests.createAuthParams(false);
                    ApiCallbackWrapper listener = new ApiCallbackWrapper(dispatcher, 25);
                    ApiCallbackWrapper errorListener = new ApiCallbackWrapper(onFailed, 19);
                    TopicListRequest request = new TopicListRequest(1, deleteUrl, listener, errorListener, headers,
                            1, true, deleteUrl);
                    PHApplication.instance.addToRequestQueue(request, "Delete commented topic", true);
                }
                break;
            }
            case 8: {
                FragmentFavourites frag = (FragmentFavourites) first;
                Topic topic = (Topic) third;
                int ordinal = button.ordinal();
                // Kind 8 differs from kinds 7 and 9: only ordinal 2 closes the dialog and
                // refreshes adapter3, and any other non-zero ordinal does nothing.
                if (ordinal != 0) {
                    if (ordinal == 2) {
                        dlg.cancel();
                        frag.adapter3.notifyDataSetChanged();
                    }
                } else {
                    DialogBuilder dialogBuilder = new DialogBuilder(frag.requireActivity());
                    dialogBuilder.setMessage(second + "...");
                    dialogBuilder.applyDefaults();
                    dialogBuilder.cancelable = false;
                    dialogBuilder.outsideCancelable = false;
                    ProgressDialog deleteInProgress = new ProgressDialog(dialogBuilder);
                    deleteInProgress.show();
                    String deleteUrl = topic.getUrl(EventType.FAVOURITE_DELETE);
                    // Shows the same non-cancelable progress dialog as kind 7, but sends the
                    // delete through ForumRequests.removeFavourite, with ActionCallback receiving
                    // the fragment and the progress dialog.
                    ForumRequests.removeFavourite(deleteUrl,
                            new com.google.firebase.firestore.core.u3c27_2(frag, deleteInProgress, dlg, topic, 9),
                            new ActionCallback(frag, deleteInProgress));
                }
                break;
            }
            case 9: {
                FragmentPrivateMessages frag = (FragmentPrivateMessages) first;
                Topic topic = (Topic) third;
                int ordinal = button.ordinal();
                // Kind 9 treats non-zero ordinals like kind 7 does, refreshing adapter4.
                if (ordinal != 0) {
                    if (ordinal == 2) {
                        dlg.cancel();
                    }
                    frag.adapter4.notifyDataSetChanged();
                } else {
                    DialogBuilder dialogBuilder = new DialogBuilder(frag.requireActivity());
                    dialogBuilder.setMessage(second + "...");
                    dialogBuilder.applyDefaults();
                    dialogBuilder.cancelable = false;
                    dialogBuilder.outsideCancelable = false;
                    ProgressDialog deleteInProgress = new ProgressDialog(dialogBuilder);
                    deleteInProgress.show();
                    MessageAdapter adapter = frag.adapter4;
                    // Builds the chain: the kind 10 instance holds the fragment and both dialogs,
                    // and the kind 13 instance wraps it with the adapter and topic, so the
                    // response first edits the list and then closes the dialogs.
                    DelegatingCallback onFinished = new DelegatingCallback(10, frag, deleteInProgress, dlg);
                    String deleteUrl = topic.getUrl(EventType.MESSAGE_DELETE);
                    DelegatingCallback callback = new DelegatingCallback(13, adapter, topic, onFinished);
                    TopicListRequest request = ForumRequests.createPrivateMessagesRequest(deleteUrl, callback, adapter.fragment);
                    PHApplication.instance.addToRequestQueue(request, "Delete from private messages", true);
                }
                break;
            }
            // The default branch picks a notification sound: second and third are one-element
            // arrays holding the preview Ringtone and the chosen URI string. Any playing preview
            // stops, whichever button was pressed.
            default: {
                SettingsNotification notification = (SettingsNotification) first;
                Ringtone ringtone = ((Ringtone[]) second)[0];
                if (ringtone != null && ringtone.isPlaying())
                    ((Ringtone[]) second)[0].stop();
                // Only POSITIVE saves: the URI goes to the settings object and to the named
                // preferences, with null stored as an empty string, and then the summary is
                // refreshed.
                if (button == DialogButton.POSITIVE) {
                    String sound = ((String[]) third)[0];
                    notification.soundUri = sound;
                    com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_notification").edit()
                            .putString("preferences_notification_sound", sound == null ? "" : sound).apply();
                    notification.updateSoundSummary();
                }
                break;
            }
        }

    }

}
