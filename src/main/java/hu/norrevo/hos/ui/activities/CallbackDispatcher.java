/*
 * Bundles many unrelated callback interfaces into one class whose int kind, fixed at construction,
 * picks the branch a method takes. One type can thus serve as a Firebase component factory, a
 * WorkManager result mapper, a byte encoder for crash reports and messaging events, a Task
 * continuation, a version extractor and several UI callbacks. The only state is kind, and no call
 * order is required. Several methods switch on kind and cast their argument to the type that
 * branch expects, so a kind paired with the wrong argument fails with ClassCastException; the
 * remaining methods ignore kind.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.Editable;
import android.util.SparseIntArray;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.WorkInfo;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.ClampedCornerSize;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseAppLifecycleListener;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.appcheck.AppCheckTokenResult;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Lazy;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.database.DatabaseRegistrar;
import com.google.firebase.database.collection.ImmutableSortedMap;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.encoders.proto.ProtobufEncoder;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.FirestoreRegistrar;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.model.Document;
import com.google.firebase.firestore.util.Listener;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.messaging.ProtoEncoderDoNotUse;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import actions.PendingAction;
import io.reactivex.functions.Consumer;
import app.settings.Logger2;
import app.settings.SettingsHelper;
import dialogs.DialogButton;
import dialogs.DialogListener;
import dialogs.ItemCallback;
import dialogs.ProgressDialog;
import kotlin.collections.CollectionsKt;
import app.forum.request.ResponseListener;
import results.ResultHandler;
import com.appyvet.materialrangebar.IRangeBarFormatter;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.arch.core.util.Function;
import androidx.work.BackoffPolicy;
import androidx.work.impl.model.WorkSpec;

import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;
import hu.norrevo.hos.ui.fragments.settings.SettingsNotification;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Shared implementation of several callback interfaces; {@link #kind} selects the behaviour.
 */
@SuppressWarnings("unchecked")
public final class CallbackDispatcher implements ItemCallback, ResponseListener, Consumer, DialogListener, ResultHandler,
                                                 IRangeBarFormatter, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter,
                                                 LibraryVersionComponent.VersionExtractor, Transformer, ImmutableSortedMap.Builder.KeyTranslator, Continuation, Listener<User>,
                                                 OnSuccessListener, SuccessContinuation, FirebaseAppLifecycleListener, ActivityResultCallback, ComponentFactory {
    /**
     * Branch selector read by the switching methods. The same number means different things in
     * different interfaces: with kind 8, create returns the installations component while
     * apply(Object) maps a list of work specs. A kind with no matching case falls into each
     * switch's default.
     */
    public final int kind;

    public CallbackDispatcher(final int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(final Object o) {
        switch (this.kind) {
            case 8: {
                final Date date = (Date) o;
                break;
            }
            default: {
                final Throwable t = (Throwable) o;
                break;
            }
        }
    }

    /**
     * Three conversions: kind 8 turns a list of WorkSpec.WorkInfoPojo into WorkInfo objects, kind
     * 15 turns a CrashlyticsReport into UTF-8 bytes, and every other kind protobuf-encodes a
     * MessagingClientEventExtension into a byte array.
     */
    @Override
    public Object apply(final Object o) {
        switch (this.kind) {
            case 8: {
                final List list = (List) o;
                final Function mapper = WorkSpec.WORK_INFO_MAPPER;
                // Stays null when the input list is null, so the caller gets null rather than an
                // empty list.
                ArrayList listOf = null;
                if (list != null) {
                    final Iterable iterable = (Iterable)list;
                    // Kotlin's collectionSizeOrDefault gives the exact size for a Collection and
                    // 10 otherwise, so the output list is normally sized once.
                    final int capacity = CollectionsKt.collectionSizeOrDefault(iterable, 10);
                    listOf = new ArrayList(capacity);
                    for (final WorkSpec.WorkInfoPojo w : (Iterable<WorkSpec.WorkInfoPojo>) iterable) {
                        final List<Data> outputs = w.getProgress();
                        // Only the first progress entry is used; a spec with no progress reports
                        // Data.EMPTY rather than null.
                        final Data progress = outputs.isEmpty() ? Data.EMPTY : outputs.get(0);
                        // The stored id must be a UUID string; otherwise UUID.fromString throws
                        // IllegalArgumentException, which aborts the whole mapping.
                        final UUID fromString = UUID.fromString(w.getId());
                        final WorkInfo.State state = w.getState();
                        final HashSet set = new HashSet(w.getTags());
                        final Data outputData = w.getOutput();
                        final int runAttemptCount = w.getRunAttemptCount();
                        final int generation = w.getGeneration();
                        final Constraints constraints = w.getConstraints();
                        final long initialDelay = w.getInitialDelay();
                        final long interval1 = w.getIntervalDuration();
                        // Work counts as periodic only when its interval is nonzero: an interval
                        // of 900000 ms with flex 300000 ms gives PeriodicityInfo(900000, 300000),
                        // while one-time work with interval 0 gets null.
                        final WorkInfo.PeriodicityInfo periodicityInfo = (interval1 != 0L) ? new WorkInfo.PeriodicityInfo(interval1, w.getFlexDuration()) : null;
                        final WorkInfo.State enqueued = WorkInfo.State.ENQUEUED;
                        final WorkInfo.State state2 = w.getState();
                        // Long.MAX_VALUE stays as the next run time for any state other than
                        // ENQUEUED, since only queued work has a pending run to compute.
                        long nextRunTime = Long.MAX_VALUE;
                        if (state2 == enqueued) {
                            final Function mapper2 = WorkSpec.WORK_INFO_MAPPER;
                            // b marks work waiting on backoff: it is enqueued and has already been
                            // attempted at least once, so a runAttemptCount of 0 gives false. b2
                            // marks periodic work. The argument order below follows
                            // WorkSpec.Companion.calculateNextRunTime and must not be reshuffled.
                            final boolean b = state2 == enqueued && runAttemptCount > 0;
                            final BackoffPolicy backoffPolicy = w.getBackoffPolicy();
                            final long backoffDelay = w.getBackoffDelayDuration();
                            final long lastEnqueueTime = w.getLastEnqueueTime();
                            final int periodCount = w.getPeriodCount();
                            final boolean b2 = interval1 != 0L;
                            final long flexInterval = w.getFlexDuration();
                            final long nextScheduleTimeOverride = w.getNextScheduleTimeOverride();
                            nextRunTime = WorkSpec.Companion.calculateNextRunTime(b, runAttemptCount, backoffPolicy, backoffDelay, lastEnqueueTime, periodCount, b2, initialDelay, flexInterval, interval1, nextScheduleTimeOverride);
                        }
                        // Arguments are positional: the state comes from the first getState call,
                        // the tags are copied into a new HashSet, and the stop reason is read
                        // last.
                        listOf.add(new WorkInfo(fromString, state, set, outputData, progress, runAttemptCount, generation, constraints, initialDelay, periodicityInfo, nextRunTime, w.getStopReason()));
                    }
                }
                return listOf;
            }
            case 15: {
                final CrashlyticsReport report = (CrashlyticsReport) o;
                DataTransportCrashlyticsReportSender.ㅞ.getClass();
                // The string returned by CrashlyticsReportJsonTransform.㗒.㰧 is encoded with UTF-8,
                // which every Java platform must support, so Charset.forName cannot fail here.
                final String json = CrashlyticsReportJsonTransform.㗒.㰧(report);
                final Charset forName = Charset.forName("UTF-8");
                return json.getBytes(forName);
            }
            default: {
                final MessagingClientEventExtension messagingClientEventExtension = (MessagingClientEventExtension)o;
                messagingClientEventExtension.getClass();
                final ProtobufEncoder encoder = ProtoEncoderDoNotUse.㗒;
                encoder.getClass();
                // The encoder writes into an in-memory stream whose buffer grows as needed; the
                // stream's contents become the returned array.
                final ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    encoder.encode(messagingClientEventExtension, stream);
                }
                catch (IOException ex) {}
                return stream.toByteArray();
            }
        }
    }

    /**
     * The success value must be a PendingAction; it is executed once per success callback, and any
     * other type fails the cast.
     */
    @Override
    public void onSuccess(final Object o) {
        ((PendingAction) o).execute();
    }

    /**
     * Continuation for several Task chains: kind 17 unwraps an App Check token and kind 19 checks
     * a cached Firestore document. Kind 22 and every other kind ignore the task and return a fixed
     * Integer, 403 or -1.
     */
    @Override
    public Object then(final Task task) throws FirebaseFirestoreException {
        switch (this.kind) {
            case 17: {
                // A failed task is forwarded as Tasks.forException with the same exception,
                // because calling getResult on it would throw instead. On success, the result
                // becomes a task holding only the token string.
                if (!task.isSuccessful()) {
                    return Tasks.forException(task.getException());
                }
                return Tasks.forResult(((AppCheckTokenResult)task.getResult()).getToken());
            }
            case 19: {
                final Document document = (Document)task.getResult();
                Document document2 = null;
                // Three outcomes: if document.㰧() is true, the document is returned; otherwise, if
                // document.ᤊ() is false, the lookup fails with UNAVAILABLE; otherwise null is
                // returned. A getResult on a failed input task throws before any of this.
                if (document.㰧()) {
                    document2 = document;
                }
                else if (!document.ᤊ()) {
                    // Throwing from then makes the Task chain complete with this exception, so
                    // callers see a failed task rather than a crash.
                    throw new FirebaseFirestoreException("Failed to get document from cache. (However, this document may exist on the server. Run again without setting source to CACHE to attempt to retrieve the document from the server.)", FirebaseFirestoreException.Code.UNAVAILABLE);
                }
                return document2;
            }
            case 22: {
                final Object value = FcmBroadcastProcessor.ㅞ;
                return 403;
            }
            default: {
                final Object value = FcmBroadcastProcessor.ㅞ;
                return -1;
            }
        }
    }

    @Override
    public void onSelection(final ProgressDialog dialog, final int n) {
        switch (this.kind) {
            case 0: {
                final int defaultIndex = ActivityComments.DEFAULT_INDEX;
                break;
            }
            case 3: {
                final int defaultPosition = SettingsAppearance.DEFAULT_VALUE;
                break;
            }
            case 6: {
                final SharedPreferences sharedPreferences = SettingsHelper.appearancePrefs;
                break;
            }
            default: {
                final SharedPreferences sharedPreferences2 = SettingsHelper.appearancePrefs;
                break;
            }
        }
    }

    /**
     * Version extractors return an empty string when a value cannot be found. Kind 11 gives the
     * target SDK, kind 12 the minimum SDK, kind 13 the device form factor, and any other kind a
     * value derived from the installer package name.
     */
    @Override
    public String extract(final Context context) {
        final int mode = this.kind;
        final String s = "";
        switch (mode) {
            case 11: {
                final ApplicationInfo applicationInfo = context.getApplicationInfo();
                // The SDK level is written in decimal, so a target of 34 becomes "34".
                return (applicationInfo != null) ? String.valueOf(applicationInfo.targetSdkVersion) : s;
            }
            case 12: {
                final ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                // ApplicationInfo.minSdkVersion exists only from API 24, so older devices always
                // report an empty string here.
                return (applicationInfo2 != null && Build.VERSION.SDK_INT >= 24) ? String.valueOf(applicationInfo2.minSdkVersion) : s;
            }
            case 13: {
                final int sdk = Build.VERSION.SDK_INT;
                // Checks run in a fixed order and the first match wins, so a device reporting both
                // television and watch features yields "tv". Automotive is only tested from API 23
                // and embedded only from API 26, the platform levels that define those feature
                // names. No match gives an empty string.
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    return "tv";
                }
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    return "watch";
                }
                if (sdk >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    return "auto";
                }
                if (sdk >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    return "embedded";
                }
                return s;
            }
            default: {
                // getInstallerPackageName returns null when no installer is recorded, which yields
                // the empty string; otherwise the name passes through FirebaseCommonRegistrar.㗒.
                final String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                return (installerPackageName != null) ? FirebaseCommonRegistrar.㗒(installerPackageName) : s;
            }
        }
    }

    @Override
    public void onValue(final User user) {
        final String s;
        s = String.valueOf(user);
    }

    /**
     * Component factory: kind selects which registrar builds the component from the container.
     * Kinds 1 to 3 return three distinct scheduled executors held in ExecutorsRegistrar's lazies
     * and ignore the container. Kind 4 returns the UiExecutor singleton, and kinds 11 to 15 use
     * five different FirebaseSessionsRegistrar members. Any other value, negative ones included,
     * reaches the default.
     */
    @Override
    public Object create(final ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0: {
                return AbtRegistrar.㗒(componentContainer);
            }
            case 1: {
                // The cast is needed because the lazy's get returns a plain Object here.
                return (ScheduledExecutorService) ExecutorsRegistrar.㗒.get();
            }
            case 2: {
                return (ScheduledExecutorService) ExecutorsRegistrar.ㅞ.get();
            }
            case 3: {
                return (ScheduledExecutorService) ExecutorsRegistrar.㰧.get();
            }
            case 4: {
                final Lazy lazy = ExecutorsRegistrar.㗒;
                return UiExecutor.INSTANCE;
            }
            case 5: {
                return DatabaseRegistrar.㗒(componentContainer);
            }
            case 6: {
                return TransportRegistrar.㗒(componentContainer);
            }
            case 7: {
                return FirestoreRegistrar.㗒(componentContainer);
            }
            case 8: {
                return FirebaseInstallationsRegistrar.㗒(componentContainer);
            }
            case 9: {
                return FirebaseMessagingRegistrar.㗒(componentContainer);
            }
            case 10: {
                return DefaultUserAgentPublisher.㰧(componentContainer);
            }
            case 11: {
                return FirebaseSessionsRegistrar.ኼ(componentContainer);
            }
            case 12: {
                return FirebaseSessionsRegistrar.㰧(componentContainer);
            }
            case 13: {
                return FirebaseSessionsRegistrar.ঽ(componentContainer);
            }
            case 14: {
                return FirebaseSessionsRegistrar.ר(componentContainer);
            }
            case 15: {
                return FirebaseSessionsRegistrar.ㅞ(componentContainer);
            }
            default: {
                return FirebaseSessionsRegistrar.㗒(componentContainer);
            }
        }
    }

    @Override
    public void onResponse(final TextResult textResult) {
        final int mode = ActivityUserData.CLASS_INIT_MARKER;
    }

    /**
     * Identity key translator: keys are used exactly as they were passed in.
     */
    @Override
    public Object translate(final Object obj) {
        return obj;
    }

    /**
     * Kind 28 accepts any result without action. Every other kind logs a warning unless the result
     * code is -1, Activity.RESULT_OK; a cancelled flow with code 0 logs "Update failed! Result
     * code: 0".
     */
    @Override
    public void onActivityResult(final Object o) {
        switch (this.kind) {
            case 28: {
                final ActivityResult info = (ActivityResult)o;
                final SparseIntArray colorMap = ThemedActivity.themeResIds;
                break;
            }
            default: {
                final ActivityResult info2 = (ActivityResult)o;
                final SparseIntArray colorMap2 = ThemedActivity.themeResIds;
                if (info2.getResultCode() != -1) {
                    final Logger2 logger = Logger2.getInstance();
                    Logger2.logWarning("Update failed! Result code: " + info2.getResultCode(), new Object[0]);
                    break;
                }
                break;
            }
        }
    }

    /**
     * Only absolute corner sizes are wrapped, in a ClampedCornerSize built from the same pixel
     * value; relative and other sizes come back as the same instance.
     */
    @Override
    public CornerSize apply(final CornerSize cornerSize) {
        final Class<?> owner = MaskableFrameLayout.class;
        if (cornerSize instanceof AbsoluteCornerSize) {
            final AbsoluteCornerSize absoluteCornerSize = (AbsoluteCornerSize)cornerSize;
            return new ClampedCornerSize(absoluteCornerSize.getCornerSize());
        }
        return cornerSize;
    }

    /**
     * A null Editable counts as zero characters, so the length counter never throws on a field
     * with no text.
     */
    @Override
    public int countLength(final Editable text) {
        final Class<?> owner = TextInputLayout.class;
        int n;
        if (text != null) {
            n = text.length();
        }
        else {
            n = 0;
        }
        return n;
    }

    @Override
    public void onClick(final ProgressDialog progressDialog, final DialogButton dialogButton) {
        final int defaultIndex = SettingsNotification.DEFAULT_INDEX;
    }

    @Override
    public boolean shouldRetry() {
        return false;
    }

    /**
     * Whatever the kind, obj must be a ConfigFetchHandler.FetchResponse or null, or the cast
     * throws; the returned task is already complete with a null result.
     */
    @Override
    public Task then(final Object obj) {
        switch (this.kind) {
            default: {
                final ConfigFetchHandler.FetchResponse fetchResponse = (ConfigFetchHandler.FetchResponse)obj;
                break;
            }
            case 25: {
                final ConfigFetchHandler.FetchResponse fetchResponse2 = (ConfigFetchHandler.FetchResponse)obj;
                break;
            }
        }
        return Tasks.forResult(null);
    }

    /** The text size slider's pin label: the value is a percent of the body text size. */
    @Override
    public String format(final String value) {
        // Appends the sign without parsing, so "120" becomes "120%".
        return value + "%";
    }
}
