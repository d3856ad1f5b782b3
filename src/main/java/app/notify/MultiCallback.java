/*
 * Bundles many unrelated single-method callbacks into one class: each instance pairs a target
 * object with a case number, and whichever interface method the caller invokes casts the target to
 * the type that method expects. The methods with several uses are the deferred handler, the
 * critical section, the task continuation and the forum result listener, and they switch on the
 * case number. The other methods ignore it and assume a single target type. Because the
 * constructor is the only place the pair is set, a mismatched pair surfaces only as a
 * ClassCastException when the callback fires. Forum responses from Volley enter through onResponse
 * and are routed by onResult.
 */
package app.notify;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider;
import com.google.firebase.auth.internal.InternalAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener;
import com.google.firebase.crashlytics.internal.NativeSessionFileProvider;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.firestore.auth.FirebaseAuthCredentialsProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop;
import com.google.firebase.sessions.EventGDTLogger;
import com.google.firebase.sessions.SessionEvent;
import com.google.firebase.sessions.SessionEvents;
import com.talrobex.isolated.R;

import app.forum.request.Credentials;
import app.forum.request.ForumRequests;
import app.forum.request.ResultCallback;
import app.forum.request.ResultCode;
import app.forum.request.ResultListener;
import app.forum.request.StatusListener;
import app.menu.AbstractMenuTask;
import app.settings.Logger2;
import app.topic.TopicParser;
import billing.BillingResult;
import com.limurse.iap.BillingService;
import dialogs.DialogButton;
import dialogs.DialogListener;
import dialogs.ProgressDialog;
import org.jsoup.nodes.Document;
import com.android.volley.Response.Listener;
import parser.UserPageParser;
import app.response.BaseResponseHandler;
import alert.AlertDialogBuilder;
import alert.AlertParams;
import base.BaseLoader;
import util.exceptions.Preconditions2;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.api.user.UserTopicsStore;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.ui.activities.BaseActivity;
import hu.norrevo.hos.ui.activities.SettingsDialogClickListener;
import hu.norrevo.hos.ui.activities.ThemedActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiCallback implements SynchronizationGuard.CriticalSection, AccessibilityViewCommand, CanvasCompat.CanvasOperation, Deferred.DeferredHandler, Continuation, SuccessContinuation, Transformer, Listener, ResultListener, DialogListener, ActivityResultCallback {
    /**
     * Selects the branch in the switching methods; any number a switch does not list falls to its
     * default branch, which still casts target to that branch's type.
     */
    public final int caseId;
    /**
     * The object each callback acts on; its required runtime type depends on which method fires
     * and, for the switching methods, on caseId.
     */
    public final Object target;

    public MultiCallback(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    /**
     * Draws only the navigation view's children onto the given canvas, not the view's own
     * background, through drawChildren.
     */
    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public final void run(Canvas canvas) {
        drawChildren((NavigationView) this.target, canvas);
    }

    /** What the view's own dispatchDraw does after its clip: each child drawn at its place. */
    private static void drawChildren(NavigationView navigationView, Canvas canvas) {
        // Children are drawn in index order, so later children paint over earlier ones where they
        // overlap.
        for (int k = 0; k < navigationView.getChildCount(); k++) {
            View child = navigationView.getChildAt(k);
            // Invisible and gone children are skipped.
            if (child.getVisibility() == View.VISIBLE) {
                // Saving first and restoring to this count undoes the translation and anything the
                // child leaves on the canvas stack, so each child starts from the same matrix.
                int save = canvas.save();
                // Moves the origin to the child's position minus its scroll; a child at left 10,
                // top 40 with scroll (0, 5) draws with its origin at (10, 35).
                canvas.translate(child.getLeft() - child.getScrollX(), child.getTop() - child.getScrollY());
                child.draw(canvas);
                canvas.restoreToCount(save);
            }
        }
    }

    /**
     * Serializes a session event for transport by encoding it to a string with the shared encoder
     * and then converting that string to bytes.
     */
    @Override // com.google.android.datatransport.Transformer
    public final Object apply(Object obj) {
        EventGDTLogger eventGDTLogger = (EventGDTLogger) this.target;
        SessionEvent sessionEvent = (SessionEvent) obj;
        int i = EventGDTLogger.㰧;
        // Calling getClass dereferences the logger, so a null target fails here with
        // NullPointerException before any encoding happens.
        eventGDTLogger.getClass();
        SessionEvents.INSTANCE.getClass();
        String encode = SessionEvents.SESSION_EVENT_ENCODER.encode(sessionEvent);
        Preconditions2.checkNotNullExpressionValue(encode, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
        // UTF-8 is fixed so the byte form does not depend on the device's default charset.
        byte[] bytes = encode.getBytes(kotlin.text.Charsets.UTF_8);
        Preconditions2.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    /**
     * Runs once a deferred Firebase component becomes available and hands the resolved instance to
     * the target; the case number picks the target type.
     */
    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        switch (this.caseId) {
            // Gives the resolved native crash component to the proxy by setting it on the proxy's
            // field, so later calls through the proxy can reach it.
            case 9:
                CrashlyticsNativeComponentDeferredProxy crashlyticsNativeComponentDeferredProxy = (CrashlyticsNativeComponentDeferredProxy) this.target;
                NativeSessionFileProvider nativeSessionFileProvider = CrashlyticsNativeComponentDeferredProxy.ㅞ;
                crashlyticsNativeComponentDeferredProxy.getClass();
                CrashlyticsNativeComponent crashlyticsNativeComponent = (CrashlyticsNativeComponent) provider.get();
                crashlyticsNativeComponentDeferredProxy.㰧.set(crashlyticsNativeComponent);
                return;
            // Subscribes the listener to rollout state changes under the "firebase" namespace; the
            // provider is not stored anywhere here.
            case 10:
                CrashlyticsRemoteConfigListener crashlyticsRemoteConfigListener = (CrashlyticsRemoteConfigListener) this.target;
                ((FirebaseRemoteConfigInterop) provider.get()).registerRolloutsStateSubscriber("firebase", crashlyticsRemoteConfigListener);
                return;
            // Same pattern as case 9: the resolved app check provider is set on the target's
            // field.
            case 13:
                AndroidAppCheckTokenProvider androidAppCheckTokenProvider = (AndroidAppCheckTokenProvider) this.target;
                androidAppCheckTokenProvider.getClass();
                InteropAppCheckTokenProvider interopAppCheckTokenProvider = (InteropAppCheckTokenProvider) provider.get();
                androidAppCheckTokenProvider.㰧.set(interopAppCheckTokenProvider);
                return;
            // Same pattern again, storing the resolved internal auth provider.
            case 14:
                AndroidAuthTokenProvider androidAuthTokenProvider = (AndroidAuthTokenProvider) this.target;
                androidAuthTokenProvider.getClass();
                InternalAuthProvider internalAuthProvider = (InternalAuthProvider) provider.get();
                androidAuthTokenProvider.㰧.set(internalAuthProvider);
                return;
            // Any other case number is treated as the Firestore credentials provider, and all
            // three steps run under its monitor so other code synchronized on the same object
            // cannot interleave with them.
            default:
                FirebaseAuthCredentialsProvider firebaseAuthCredentialsProvider = (FirebaseAuthCredentialsProvider) this.target;
                synchronized (firebaseAuthCredentialsProvider) {
                    // Assigned first because the call two lines down is made on this same field.
                    firebaseAuthCredentialsProvider.㰧 = (InternalAuthProvider) provider.get();
                    firebaseAuthCredentialsProvider.ኼ();
                    firebaseAuthCredentialsProvider.㰧.㰧(firebaseAuthCredentialsProvider.㗒);
                }
                return;
        }
    }

    /**
     * Body run inside the transport storage's synchronization guard. Cases 2 and 4 return the
     * collaborator's result to the guard's caller, while case 3 and the default act for their side
     * effect and return null.
     */
    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        switch (this.caseId) {
            case 2:
                return ((EventStore) this.target).ʟ();
            case 3:
                ((Uploader) this.target).䇺.㗒();
                return null;
            case 4:
                return ((ClientHealthMetricsStore) this.target).ㅞ();
            default:
                // Collects transport contexts from one collaborator and passes each, together with
                // the value 1, to another; an empty collection does nothing.
                WorkInitializer workInitializer = (WorkInitializer) this.target;
                for (TransportContext transportContext : (Iterable<TransportContext>) workInitializer.㰧.ஞ()) {
                    workInitializer.ㅞ.㗒(transportContext, 1);
                }
                return null;
        }
    }

    /**
     * Turns the accessibility command into an ordinary click action on the drag handle, so
     * assistive services get the same behaviour as a tap. The view and arguments passed in are
     * ignored in favour of target, and the result reports whether the click was handled.
     */
    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        BottomSheetDragHandleView bottomSheetDragHandleView = (BottomSheetDragHandleView) this.target;
        return ViewCompat.performAccessibilityAction(bottomSheetDragHandleView, AccessibilityNodeInfoCompat.ACTION_CLICK, null);
    }

    /**
     * Handles a purchase update by response code. Code 0 posts processing of the list to the main
     * handler, codes 1 and 5 only log, and code 7 posts a fresh purchase query. Any other code
     * gets only the first log line.
     */
    public final void onPurchasesResult(BillingResult billingResult, List list) {
        BillingService iap = (BillingService) this.target;
        Handler handler = BillingService.mainHandler;
        Preconditions2.checkNotNullParameter(iap, "this$0");
        Preconditions2.checkNotNullParameter(billingResult, "billingResult");
        int i = billingResult.responseCode;
        String str = billingResult.debugMessage;
        Preconditions2.checkNotNullExpressionValue(str, "getDebugMessage(...)");
        iap.log("onPurchasesUpdated: responseCode:" + i + " debugMessage: " + str);
        // Processing is posted rather than run inline, so it happens on mainHandler's thread and
        // not on the thread that delivered the billing result.
        if (i == 0) {
            iap.log("onPurchasesUpdated. purchase: " + list);
            handler.post(() -> iap.processPurchases(list));
        } else if (i == 1) {
            iap.log("onPurchasesUpdated: User canceled the purchase");
        } else if (i == 5) {
            iap.logError("onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
        } else if (i == 7) {
            iap.log("onPurchasesUpdated: The user already owns this item");
            // The item is already owned, so purchases are queried again instead of processing the
            // given list.
            handler.post(iap::queryPurchases);
        }
    }

    /**
     * Converts content committed by a keyboard into a ContentInfoCompat and hands it to the view's
     * receive-content pipeline. It returns true only when the view consumed all of it.
     */
    public final boolean performReceiveContent(InputContentInfoCompat contentInfoHolder, int i, Bundle bundle) {
        View view = (View) this.target;
        int i2 = Build.VERSION.SDK_INT;
        boolean z = false;
        // The sender asked for read permission on the content URI
        if (i2 >= 25 && (i & 1) != 0) {
            // If the permission grant throws, the method returns false without delivering
            // anything.
            try {
                contentInfoHolder.requestPermission();
            } catch (Exception unused) {
                return z;
            }
            Parcelable parcelable = (Parcelable) contentInfoHolder.unwrap();
            // The caller's bundle is copied before the key is added, so the bundle passed in is
            // never modified; a null bundle gets a fresh one.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        // The content URI becomes the single clip item, labelled with the content's description.
        ClipData clipData = new ClipData(contentInfoHolder.getDescription(), new ClipData.Item(contentInfoHolder.getContentUri()));
        // Source 2 is SOURCE_INPUT_METHOD, marking the content as coming from an input method.
        ContentInfoCompat.Builder contentInfoHolder2 = new ContentInfoCompat.Builder(clipData, 2);
        Uri uri = contentInfoHolder.getLinkUri();
        contentInfoHolder2.setLinkUri(uri);
        contentInfoHolder2.setExtras(bundle);
        // A null remainder means every item was consumed; for example, a view that accepts the
        // committed image returns null and this returns true, while any leftover content makes it
        // return false.
        if (ViewCompat.performReceiveContent(view, contentInfoHolder2.build()) == null) {
            z = true;
        }
        return z;
    }

    /**
     * Handles the boolean result of a permission request. A grant, or an API level below 23, does
     * nothing; a denial shows one of two dialogs.
     */
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        BaseActivity baseActivity = (BaseActivity) this.target;
        Boolean bool = (Boolean) obj;
        int i = BaseActivity.MODE_DEFAULT;
        baseActivity.getClass();
        if (!bool.booleanValue() && Build.VERSION.SDK_INT >= 23) {
            // When this helper check passes, the dialog uses the Material 3 style, resource
            // strings and SettingsDialogClickListener mode 1. Otherwise a plain dialog with fixed
            // text, mode 2 and a cancel button is shown.
            if (com.google.android.gms.internal.consent_sdk.u35d2.㱷(baseActivity)) {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(baseActivity, R.style.MaterialAlertDialog_Material3);
                alertDialogBuilder.setTitle(R.string.warn);
                AlertParams alertParams = (AlertParams) alertDialogBuilder.params;
                alertParams.message = alertParams.context.getText(R.string.need_notif_permission);
                alertDialogBuilder.setPositiveButton(R.string.ok, new SettingsDialogClickListener(baseActivity, 1));
                alertDialogBuilder.show();
                // Returning here keeps the fallback dialog below from also showing.
                return;
            }
            AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(baseActivity);
            alertDialogBuilder2.setTitle("Értesítés engedély");
            alertDialogBuilder2.setMessage("Az értesítés engedélyre szükség van az értesítések megjelenítéséhez. Kérlek add meg az engedélyt!");
            alertDialogBuilder2.setPositiveButton(R.string.ok, new SettingsDialogClickListener(baseActivity, 2));
            alertDialogBuilder2.setNegativeButton(R.string.cancel, null);
            alertDialogBuilder2.show();
        }
    }

    /**
     * Whichever button was pressed, opens the system overlay-permission screen through
     * pickerLauncher, so the outcome reaches whatever callback that launcher was registered with.
     */
    @Override // dialogs.DialogListener
    public final void onClick(ProgressDialog progressDialog, DialogButton dialogButton) {
        ThemedActivity themedActivity = (ThemedActivity) this.target;
        SparseIntArray sparseIntArray = ThemedActivity.themeResIds;
        themedActivity.getClass();
        // The package URI scopes the settings screen to this app rather than listing every app.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + themedActivity.getPackageName()));
        themedActivity.pickerLauncher.launch(intent);
    }

    /**
     * Ignores the config container it receives and completes with the fetch response captured in
     * target, so the chain yields that fetch response once the preceding step succeeds.
     */
    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        ConfigFetchHandler.FetchResponse fetchResponse = (ConfigFetchHandler.FetchResponse) this.target;
        ConfigContainer configContainer = (ConfigContainer) obj;
        int[] iArr = ConfigFetchHandler.ᇘ;
        return Tasks.forResult(fetchResponse);
    }

    /**
     * Case 11 finishes a crash report send; any other case counts down the latch held in target
     * and returns null.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        switch (this.caseId) {
            case 11:
                boolean isSuccessful;
                SessionReportingCoordinator sessionReportingCoordinator = (SessionReportingCoordinator) this.target;
                sessionReportingCoordinator.getClass();
                // On success the sent report's file is deleted, and the result is true whether or
                // not the deletion worked; it is false only when the task failed.
                if (task.isSuccessful()) {
                    CrashlyticsReportWithSessionId crashlyticsReportWithSessionId = (CrashlyticsReportWithSessionId) task.getResult();
                    crashlyticsReportWithSessionId.ㅞ();
                    File reportFile = crashlyticsReportWithSessionId.㰧();
                    if (reportFile.delete()) {
                        reportFile.getPath();
                    } else {
                        reportFile.getPath();
                    }
                    isSuccessful = true;
                } else {
                    // The exception is read but not rethrown, so a failed send shows up only as
                    // false.
                    task.getException();
                    isSuccessful = false;
                }
                return isSuccessful;
            default:
                // Releases one count on the latch whatever the task's outcome, so a thread waiting
                // on it can continue.
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                ExecutorService executorService = Utils.㗒;
                countDownLatch.countDown();
                return null;
        }
    }

    /** Volley delivers the forum responses here; they go to the dispatcher below. */
    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        onResult(response);
    }

    /**
     * Routes a forum response string by case number. Most cases forward the string unchanged, case
     * 19 parses a topic page, case 22 parses a JSON comment reply, case 24 refreshes stored user
     * data from a profile page, and the default checks for an empty JSON array.
     */
    @Override // app.forum.request.ResultListener
    public final void onResult(Object obj) {
        switch (this.caseId) {
            case 19:
                TopicParser topicParser = (TopicParser) this.target;
                String str = (String) obj;
                ExecutorService executorService = ForumRequests.executor;
                topicParser.parseTopicPage(str);
                return;
            // Cases 20, 21, 23, 25 and 26 forward the raw string unchanged; they differ only in
            // the type target is cast to.
            case 20:
                ResultListener resultListener = (BaseLoader) this.target;
                String str2 = (String) obj;
                ExecutorService executorService2 = ForumRequests.executor;
                resultListener.onResult(str2);
                return;
            case 21:
                ResultListener resultListener2 = (BaseLoader) this.target;
                String str3 = (String) obj;
                ExecutorService executorService3 = ForumRequests.executor;
                resultListener2.onResult(str3);
                return;
            case 22:
                ResultCallback resultCallback = (ResultCallback) this.target;
                String str4 = (String) obj;
                ExecutorService executorService4 = ForumRequests.executor;
                // Starts with a null comment and a null message, with the flag set as in the
                // exception branch, so a reply with neither key, or JSON that fails to parse,
                // reaches the callback that way.
                Comment comment = null;
                TextResult of = TextResult.of(null, true);
                try {
                    JSONObject jSONObject = new JSONObject(str4);
                    // An "_exception" key takes priority over "content" when both are present.
                    if (jSONObject.has("_exception")) {
                        of = TextResult.of(jSONObject.getString("_exception"), true);
                    } else if (jSONObject.has("content")) {
                        String string = jSONObject.getString("content");
                        Comment comment2 = new Comment();
                        // Relative download paths are prefixed with a fixed host, and only where a
                        // double quote comes just before them, so only quoted attribute values
                        // change; for example "/dl/upc/a.jpg" becomes an absolute URL.
                        comment2.setContent(string.replaceAll("\"(/dl/upc/)", "\"https://garrilia.hu$1"));
                        comment2.setDeleted(true);
                        of = TextResult.of(null, false);
                        comment = comment2;
                    }
                } catch (JSONException e) {
                    Logger2.getInstance().getClass();
                    Logger2.logThrowable(e);
                }
                resultCallback.onResult(comment, of);
                return;
            case 23:
                ResultListener resultListener3 = (AbstractMenuTask) this.target;
                String str5 = (String) obj;
                ExecutorService executorService5 = ForumRequests.executor;
                resultListener3.onResult(str5);
                return;
            case 24:
                StatusListener statusListener = (StatusListener) this.target;
                String str6 = (String) obj;
                ExecutorService executorService6 = ForumRequests.executor;
                Logger2.getInstance().getClass();
                // A page whose text begins with the fixed login-required phrase, or an empty page,
                // falls through to report status 2. Any other page refreshes the stored topics and
                // reports status 1.
                UserPageParser parse = UserPageParser.parse(str6);
                if (((Document) parse.page).text().startsWith("Belépés szükséges")) {
                    Logger2.getInstance().getClass();
                    Logger2.logDebug("Identifier NOK", new Object[0]);
                } else if (!((Document) parse.page).text().isEmpty()) {
                    // The fid extracted from the page is saved before the topic lists are stored.
                    Credentials.saveFid(UserPageParser.extractFid((Document) parse.page));
                    ArrayList messages = parse.getMessages();
                    // More can be loaded when the page reports a message count larger than the
                    // number of messages it lists; a count of 40 with 20 listed gives true, and a
                    // missing count gives false.
                    boolean z = parse.getMessageCount() != null && messages.size() < parse.getMessageCount();
                    UserTopicsStore userTopicsStore = UserTopicsProvider.store;
                    userTopicsStore.putTopics(TopicType.FAVOURITE, parse.getTopics(TopicType.FAVOURITE));
                    userTopicsStore.putTopics(TopicType.FAVOURITE_HW, parse.getTopics(TopicType.FAVOURITE_HW));
                    userTopicsStore.putTopics(TopicType.COMMENTED, parse.getCommented());
                    userTopicsStore.putTopics(TopicType.MESSAGE, messages);
                    // The second code becomes DATA_CAN_LOAD instead of OK when more messages
                    // remain.
                    userTopicsStore.setData(ResultCode.OK, z ? ResultCode.DATA_CAN_LOAD : ResultCode.OK);
                    // Saved and broadcast only after all four lists and both codes are set, so
                    // receivers see a complete update.
                    userTopicsStore.save();
                    UserTopicsStore.sendUpdateBroadcast();
                    statusListener.onStatusChanged(1);
                    return;
                }
                PHApplication.instance.getString(R.string.expired_login);
                statusListener.onStatusChanged(2);
                return;
            case 25:
                ResultListener resultListener4 = (AbstractMenuTask) this.target;
                String str7 = (String) obj;
                ExecutorService executorService7 = ForumRequests.executor;
                resultListener4.onResult(str7);
                return;
            case 26:
                ResultListener resultListener5 = (BaseResponseHandler) this.target;
                String str8 = (String) obj;
                ExecutorService executorService8 = ForumRequests.executor;
                resultListener5.onResult(str8);
                return;
            // Only the exact body "[]" is passed on to the listener. Any other body is logged to
            // Crashlytics and a RuntimeException is handed to a helper, and the listener is not
            // called.
            default:
                Listener clickableListener = (Listener) this.target;
                String str9 = (String) obj;
                ExecutorService executorService9 = ForumRequests.executor;
                if (TextUtils.equals(str9, "[]")) {
                    clickableListener.onResponse(str9);
                    return;
                }
                FirebaseCrashlytics.getInstance().log("resp=" + str9);
                com.bumptech.glide.u5e8_2.ண(new RuntimeException("onoff ok"));
                return;
        }
    }
}
