/*
 * Bundles many unrelated deferred actions into one Runnable. The constructor stores an integer
 * selector and two objects, and run() switches on the selector, casts the two objects to the types
 * that branch expects and performs that branch's single action. The branches cover back-dispatch
 * wiring, serial executor hand-off, fragment view state, WorkManager future chaining, Firestore
 * credential changes, a bubble showcase overlay, connection-state toolbar styling and HTML image
 * placement into text views. The branches share no state beyond the three final fields. If an
 * object does not match the type its branch expects, the cast fails only when run() executes, not
 * at construction.
 */
package androidx.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.SpecialEffectsController;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Callables;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.core.ActivityScope;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.SyncEngine;
import com.google.firebase.firestore.remote.RemoteStore;
import com.google.firebase.firestore.util.Assert;
import com.google.firebase.firestore.util.Logger;
import com.google.firebase.internal.InternalTokenResult;
import com.melreto.bubbleshowcase.ArrowPosition;
import com.melreto.bubbleshowcase.BubbleShowCase;
import com.melreto.bubbleshowcase.BubbleShowCaseConfig;
import com.melreto.bubbleshowcase.BubbleView;
import com.melreto.bubbleshowcase.ClickHandler;
import com.talrobex.isolated.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import androidx.room.InvalidationTracker;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat.FontCallback;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.WorkForegroundAccess;
import androidx.work.impl.WorkInternals;
import htmlimages.ApplyDrawableTask;
import htmlimages.ImageTarget;
import htmlimages.SubmitBitmapTask;
import hu.norrevo.hos.ui.activities.ActivityHome;
import hu.norrevo.hos.ui.activities.BaseActivity;
import hu.norrevo.hos.ui.activities.ConnectionStateObserver;
import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages;
import hu.norrevo.hos.utils.DeviceSupport;
import hu.norrevo.hos.utils.DeviceUtils;
import hu.norrevo.hos.utils.HtmlImageGetter;
import hu.norrevo.hos.utils.TextViewImageTarget;
import hu.norrevo.hos.utils.ThemeColors;
import util.exceptions.Preconditions2;
import app.settings.Logger2;
import androidx.work.ListenableWorker;
import androidx.work.impl.background.greedy.TimeLimiter;
import app.fragments.SearchSheetFragment;
import app.fragments.SwipeRefreshListFragment;
import androidx.fragment.app.strictmode.Violation;
import support.InstallTask;
import support.SerialExecutor;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/** Runs one of several deferred tasks, selected by the id given at construction, on its two captured values. */
public final class u8b0_2 implements Runnable {
  /**
   * Selector for the switch in run(). The values 3 and 6, and any value above 26 or below 0, have
   * no case of their own, so they reach the default branch, which treats the two objects as an
   * ImageTarget and a View.
   */
  public final /* synthetic */ int 䀍;
  /**
   * First captured object. Its type depends entirely on the selector, for example a
   * ComponentActivity for 0 or a SerialExecutor for 1.
   */
  public final /* synthetic */ Object ୡ;
  /**
   * Second captured object. It is cast to the selector's second expected type, or to a View in the
   * default branch.
   */
  public final /* synthetic */ Object 㢨;

  public u8b0_2(int i, Object obj, Object obj2) {
    this.䀍 = i;
    this.ୡ = obj;
    this.㢨 = obj2;
  }

  /** Walks the observer map under its lock for the given tables. */
  private final void 㗒() {
    androidx.room.RoomDatabase roomDatabase = (androidx.room.RoomDatabase) this.ୡ;
    String[] strArr = (String[]) this.㢨;
    Preconditions2.checkParam(roomDatabase, "this$0");
    Preconditions2.checkParam(strArr, "$tables");
    InvalidationTracker invalidationTracker = roomDatabase.getInvalidationTracker();
    int length = strArr.length;
    // The table names are passed to the observers as a separate array, so an observer never sees
    // the caller's array itself.
    Object[] copyOf = Arrays.copyOf(strArr, length);
    String[] strArr2 = (String[]) copyOf;
    invalidationTracker.getClass();
    Preconditions2.checkParam(strArr2, "tables");
    // Holding the observer map's monitor keeps the set of observers fixed while it is iterated;
    // concurrent add or remove calls would otherwise risk a concurrent modification during the
    // walk.
    synchronized (invalidationTracker.getObserverMap$room_runtime_release()) {
      Iterator it = invalidationTracker.getObserverMap$room_runtime_release().iterator();
      while (true) {
        Iterator entryIterator = it;
        if (!entryIterator.hasNext()) {
          return;
        }
        Map.Entry entry = (Map.Entry) entryIterator.next();
        Preconditions2.checkNotNullResult(entry, "(observer, wrapper)");
        InvalidationTracker.Observer invalidationObserver = (InvalidationTracker.Observer) entry.getKey();
        InvalidationTracker.ObserverWrapper observerWrapper = (InvalidationTracker.ObserverWrapper) entry.getValue();
        invalidationObserver.getClass();
        // Remote observers are skipped here; only local observer wrappers get notifyByTableNames
        // with the table list.
        if (!invalidationObserver.isRemote$room_runtime_release()) {
          observerWrapper.notifyByTableNames$room_runtime_release(strArr2);
        }
      }
    }
  }

  /**
   * Renames the thread, as Guava's Callables does for its thread-renaming runnables; false when the
   * security manager forbids it.
   */
  private static boolean trySetName(String threadName, Thread currentThread) {
    try {
      currentThread.setName(threadName);
      return true;
    } catch (SecurityException e) {
      return false;
    }
  }

  @Override
  public final void run() {
    switch (this.䀍) {
      // The observer fires on every lifecycle event, but it hands the activity's
      // OnBackInvokedDispatcher to the back dispatcher only on ON_CREATE. The observer is added
      // and never removed by this branch.
      case 0:
        ComponentActivity componentActivity = (ComponentActivity) this.ୡ;
        OnBackPressedDispatcher onBackPressedDispatcher = (OnBackPressedDispatcher) this.㢨;
        Preconditions2.checkParam(componentActivity, "this$0");
        Preconditions2.checkParam(onBackPressedDispatcher, "$dispatcher");
        componentActivity.getLifecycle().addObserver((androidx.lifecycle.LifecycleEventObserver) (source, event) -> { if (event == androidx.lifecycle.Lifecycle.Event.ON_CREATE) onBackPressedDispatcher.setOnBackInvokedDispatcher(componentActivity.getOnBackInvokedDispatcher()); });
        return;
      // The runnable is run, and then the executor is told to move to its next queued task.
      // Because scheduleNext sits in finally, a throwing task still advances the queue, while its
      // exception still propagates out of run().
      case 1:
        SerialExecutor serialExecutor = (SerialExecutor) this.ୡ;
        Runnable runnable = (Runnable) this.㢨;
        serialExecutor.getClass();
        try {
          runnable.run();
          return;
        } finally {
          serialExecutor.scheduleNext();
        }
      // Delivers the loaded Typeface to the font callback on whatever thread runs this Runnable.
      case 2:
        FontCallback fontCallback = (FontCallback) this.ୡ;
        Typeface typeface = (Typeface) this.㢨;
        fontCallback.onFontRetrieved(typeface);
        return;
      // Applies the operation's final state, such as visibility, to the fragment's view. The view
      // is passed straight to applyState without the null check that case 5 makes.
      case 4:
        SpecialEffectsController operationQueue = (SpecialEffectsController) this.ୡ;
        SpecialEffectsController.Operation fragmentOperation = (SpecialEffectsController.Operation) this.㢨;
        Preconditions2.checkParam(operationQueue, "this$0");
        Preconditions2.checkParam(fragmentOperation, "$operation");
        fragmentOperation.getFinalState().applyState(fragmentOperation.getFragment().getView());
        return;
      // Walks every transition info of the effect and applies each operation's final state to its
      // fragment view. Fragments whose getView() is null are skipped, so an operation on a
      // view-less fragment is ignored rather than failing.
      case 5:
        androidx.fragment.app.TransitionEffect fragmentTransitionManager = (androidx.fragment.app.TransitionEffect) this.ୡ;
        ViewGroup viewGroup = (ViewGroup) this.㢨;
        Preconditions2.checkParam(fragmentTransitionManager, "this$0");
        Preconditions2.checkParam(viewGroup, "$container");
        Iterator it2 = ((List) fragmentTransitionManager.infos).iterator();
        while (it2.hasNext()) {
          SpecialEffectsController.Operation fragmentOperation2 = (SpecialEffectsController.Operation) ((androidx.fragment.app.TransitionInfo) it2.next()).operation;
          View view = fragmentOperation2.getFragment().getView();
          if (view != null) {
            fragmentOperation2.getFinalState().applyState(view);
          }
        }
        return;
      // Rethrows the stored violation on the thread that runs this Runnable, so the error surfaces
      // there instead of where it was detected.
      case 7:
        Violation strictModeInternal = (Violation) this.㢨;
        FragmentStrictMode.Policy strictModePolicy = FragmentStrictMode.INSTANCE.getDefaultPolicy();
        Preconditions2.checkParam(strictModeInternal, "$violation");
        throw strictModeInternal;
      // Posts the profile install task to the main looper after a randomized delay.
      case 8:
        ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.ୡ;
        Context context = (Context) this.㢨;
        profileInstallerInitializer.getClass();
        Handler handler;
        // From API 28, an async handler is used, so its messages are not held behind
        // synchronization barriers. Older versions fall back to a plain main-looper Handler.
        if (Build.VERSION.SDK_INT >= 28) {
          handler = Handler.createAsync(Looper.getMainLooper());
        } else {
          Looper mainLooper = Looper.getMainLooper();
          handler = new Handler(mainLooper);
        }
        // Math.max(1000, 1) is 1000, so nextInt yields 0 to 999 and the delay is 5000 to 5999 ms.
        // For example, a draw of 437 posts the task after 5437 ms.
        int nextInt = new Random().nextInt(Math.max(1000, 1));
        handler.postDelayed(new InstallTask(context, 1), nextInt + 5000);
        return;
      // Notifies Room invalidation observers about the captured tables, through the private helper
      // above.
      case 9:
        㗒();
        return;
      // Same hand-off as case 1 with the two objects in the opposite order. scheduleNext in
      // finally advances the queue whether or not the command throws.
      case 10:
        Runnable runnable2 = (Runnable) this.ୡ;
        SerialExecutor serialExecutor2 = (SerialExecutor) this.㢨;
        Preconditions2.checkParam(runnable2, "$command");
        Preconditions2.checkParam(serialExecutor2, "this$0");
        try {
          runnable2.run();
          return;
        } finally {
          serialExecutor2.scheduleNext();
        }
      // If the worker's result future is already cancelled, the inner future is cancelled too,
      // with interruption allowed. Otherwise this branch does nothing.
      case 11:
        androidx.work.impl.WorkerWrapper workerWrapper = (androidx.work.impl.WorkerWrapper) this.ୡ;
        ListenableFuture listenableFuture = (ListenableFuture) this.㢨;
        if (WorkInternals.resultFuture(workerWrapper).isCancelled()) {
          listenableFuture.cancel(true);
          return;
        }
        return;
      // Stops the work for the given token through the scheduler's launcher, passing reason code
      // 3.
      case 12:
        TimeLimiter scheduler = (TimeLimiter) this.ୡ;
        androidx.work.impl.StartStopToken startStopToken = (androidx.work.impl.StartStopToken) this.㢨;
        Preconditions2.checkParam(scheduler, "this$0");
        Preconditions2.checkParam(startStopToken, "$token");
        WorkInternals.launcher(scheduler).stopWork(startStopToken, 3);
        return;
      // Pushes the tracker's current state to each listener in the captured list. getState() is
      // read again for each listener, so a state change during the loop can reach later listeners
      // with a newer value.
      case 13:
        List list = (List) this.ୡ;
        ConstraintTracker constraintTracker = (ConstraintTracker) this.㢨;
        Preconditions2.checkParam(list, "$listenersList");
        Preconditions2.checkParam(constraintTracker, "this$0");
        Iterator it3 = list.iterator();
        while (it3.hasNext()) {
          ((androidx.work.impl.constraints.ConstraintListener) it3.next()).onConstraintChanged(constraintTracker.getState());
        }
        return;
      // Chains the worker's foreground-info future into the request future, unless the foreground
      // task was already cancelled. In that case the request is cancelled instead, so a caller
      // waiting on it is released either way.
      case 14:
        WorkForegroundRunnable foregroundTask = (WorkForegroundRunnable) this.ୡ;
        SettableFuture requestParams = (SettableFuture) this.㢨;
        if (!foregroundTask.getFuture().isCancelled()) {
          requestParams.setFuture(WorkForegroundAccess.worker(foregroundTask).getForegroundInfoAsync());
          return;
        } else {
          requestParams.cancel(true);
          return;
        }
      // Under the worker's lock, the outer future resolves to retry when constraints are unmet;
      // otherwise it adopts the inner worker's future. Deciding inside the lock keeps a concurrent
      // constraint change from interleaving between the check and the set.
      case 15:
        ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.ୡ;
        ListenableFuture listenableFuture2 = (ListenableFuture) this.㢨;
        Preconditions2.checkParam(constraintTrackingWorker, "this$0");
        Preconditions2.checkParam(listenableFuture2, "$innerFuture");
        synchronized (WorkInternals.lock(constraintTrackingWorker)) {
          if (WorkInternals.constraintsUnmet(constraintTrackingWorker)) {
            SettableFuture requestParams2 = WorkInternals.future(constraintTrackingWorker);
            Preconditions2.checkNotNullResult(requestParams2, "future");
            requestParams2.set(ListenableWorker.Result.retry());
          } else {
            WorkInternals.future(constraintTrackingWorker).setFuture(listenableFuture2);
          }
        }
        return;
      // Reports the job as done. The false argument to jobFinished asks the system not to
      // reschedule it.
      case 16:
        JobService jobService = (JobInfoSchedulerService) this.ୡ;
        JobParameters jobParameters = (JobParameters) this.㢨;
        int i7 = JobInfoSchedulerService.䀍;
        jobService.jobFinished(jobParameters, false);
        return;
      // The supplier is asked for a name on every run. The thread's previous name is restored in
      // finally only when the rename succeeded, so a thread that refused the rename is never
      // touched again.
      case 17:
        Supplier supplier = (Supplier) this.ୡ;
        Runnable runnable3 = (Runnable) this.㢨;
        Thread currentThread = Thread.currentThread();
        String name = currentThread.getName();
        boolean renameThread = trySetName((String) supplier.get(), currentThread);
        try {
          runnable3.run();
          return;
        } finally {
          if (renameThread) {
            trySetName(name, currentThread);
          }
        }
      // Forwards only the token string from the result to the listener.
      case 18:
        TokenProvider.TokenChangeListener tokenChangeListener = (TokenProvider.TokenChangeListener) this.ୡ;
        InternalTokenResult internalTokenResult = (InternalTokenResult) this.㢨;
        tokenChangeListener.onTokenChange(internalTokenResult.token);
        return;
      case 19:
        ActivityScope.㗒((Activity) this.ୡ, (Runnable) this.㢨);
        return;
      case 20:
        ActivityScope.㰧((androidx.fragment.app.FragmentActivity) this.ୡ, (Runnable) this.㢨);
        return;
      // Applies a credential change to the sync engine. The assertion requires the engine to be
      // set up before any user switch is processed.
      case 21:
        FirestoreClient firestoreClient = (FirestoreClient) this.ୡ;
        User user = (User) this.㢨;
        Assert.hardAssert(firestoreClient.syncEngine != null, "SyncEngine not yet initialized");
        Logger.debug("FirestoreClient", "Credential changed. Current user: %s", user.uid);
        SyncEngine syncEngine = firestoreClient.syncEngine;
        // z is true only when the new user differs from the current one. Repeating the same user
        // skips the cleanup below, though currentUser is still reassigned.
        boolean z = true ^ syncEngine.currentUser.equals(user);
        syncEngine.currentUser = user;
        // On a real user switch, every pending task in the engine's map fails with CANCELLED and
        // the map is cleared. The local store is then switched to the new user, and the resulting
        // changes are emitted as new snapshots.
        if (z) {
          HashMap hashMap = syncEngine.ᇘ;
          Iterator it4 = hashMap.entrySet().iterator();
          while (it4.hasNext()) {
            Iterator it5 = ((List) ((Map.Entry) it4.next()).getValue()).iterator();
            while (it5.hasNext()) {
              TaskCompletionSource taskCompletionSource = (TaskCompletionSource) it5.next();
              FirebaseFirestoreException.Code code = FirebaseFirestoreException.Code.CANCELLED;
              taskCompletionSource.setException(new FirebaseFirestoreException("'waitForPendingWrites' task is cancelled due to User change.", code));
            }
          }
          hashMap.clear();
          syncEngine.emitNewSnapsAndNotifyLocalStore(syncEngine.localStore.handleUserChange(user), null);
        }
        RemoteStore remoteStore = syncEngine.remoteStore;
        if (remoteStore.ᤊ) {
          Logger.debug("RemoteStore", "Restarting streams for new credential.");
          remoteStore.ᤊ();
          return;
        }
        return;
      // Places the bubble showcase over the target view. The activity is held weakly, so a
      // collected activity ends the branch quietly.
      case 22:
        BubbleShowCase bubbleShowCase = (BubbleShowCase) this.ୡ;
        View view2 = (View) this.㢨;
        Preconditions2.checkParam(bubbleShowCase, "this$0");
        Preconditions2.checkParam(view2, "$target");
        Reference weakReference = bubbleShowCase.activityRef;
        Activity activity = (Activity) weakReference.get();
        if (activity == null) {
          return;
        }
        ArrayList arrayList = bubbleShowCase.arrowPositions;
        // When no arrow position was configured, one is picked from the target's location: TOP if
        // it lies in the top half, BOTTOM otherwise. The config is then rebuilt so it includes
        // that choice.
        if (arrayList.isEmpty()) {
          if (DeviceUtils.isInTopHalf(activity, view2)) {
            arrayList.add(ArrowPosition.TOP);
          } else {
            arrayList.add(ArrowPosition.BOTTOM);
          }
          bubbleShowCase.config = bubbleShowCase.buildConfig();
        }
        // A target that is not yet shown, or that sits at an unusable offset, is retried later
        // rather than drawn in the wrong place.
        if (!view2.isShown()) {
          bubbleShowCase.scheduleRetry();
          return;
        }
        if (bubbleShowCase.anchorView == null) {
          // Without an anchor view, negative offsets, or both offsets at zero, count as not laid
          // out yet. For example, x=0 with y=120 proceeds, but x=0 with y=0 schedules a retry.
          if (bubbleShowCase.getXOffset(view2) < 0 || bubbleShowCase.getYOffset(view2) < 0
              || (bubbleShowCase.getXOffset(view2) == 0 && bubbleShowCase.getYOffset(view2) == 0)) {
            bubbleShowCase.scheduleRetry();
            return;
          }
        } else {
          Rect rect = new Rect();
          view2.getGlobalVisibleRect(rect);
          Rect rect2 = new Rect();
          View view3 = bubbleShowCase.anchorView;
          Preconditions2.checkNotNull(view3);
          view3.getGlobalVisibleRect(rect2);
          // With an anchor, the target's global visible rect must overlap the anchor's. Otherwise
          // the target is treated as off-anchor and retried.
          if (!rect.intersect(rect2)) {
            bubbleShowCase.scheduleRetry();
            return;
          }
        }
        ViewGroup viewGroup2 = bubbleShowCase.rootLayout;
        Bitmap bitmap3;
        // The target's pixels are cut from the drawing cache of the content view's first child at
        // the target's offsets. A zero-size target, or any exception while cropping, leaves the
        // highlight image null.
        if (view2.getWidth() != 0 && view2.getHeight() != 0) {
          Object obj = weakReference.get();
          Preconditions2.checkNotNull(obj);
          ViewGroup contentView = BubbleShowCase.getContentView((Activity) obj);
          View childAt = contentView.getChildAt(0);
          childAt.buildDrawingCache();
          try {
            bitmap3 = Bitmap.createBitmap(childAt.getDrawingCache(), bubbleShowCase.getXOffset(view2), bubbleShowCase.getYOffset(view2), view2.getWidth(), view2.getHeight());
            Preconditions2.checkNotNullResult(bitmap3, "createBitmap(...)");
            childAt.setDrawingCacheEnabled(false);
            childAt.destroyDrawingCache();
          } catch (Exception unused) {
            bitmap3 = null;
          }
        } else {
          bitmap3 = null;
        }
        Object obj2 = weakReference.get();
        Preconditions2.checkNotNull(obj2);
        Context context2 = (Context) obj2;
        ImageView imageView = new ImageView(context2);
        imageView.setImageBitmap(bitmap3);
        imageView.setOnClickListener(new ClickHandler(bubbleShowCase, 1));
        // The copied image is wrapped to its content and placed exactly over the target. For a
        // 1080-wide screen, x=100 and width 200, the margins are left 100, top y and right
        // 1080-(200+100)=780.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        int xOffset = bubbleShowCase.getXOffset(view2);
        int yOffset = bubbleShowCase.getYOffset(view2);
        Object obj3 = weakReference.get();
        Preconditions2.checkNotNull(obj3);
        int screenWidth = bubbleShowCase.getScreenWidth((Context) obj3);
        int xOffset2 = bubbleShowCase.getXOffset(view2);
        layoutParams.setMargins(xOffset, yOffset, screenWidth - (view2.getWidth() + xOffset2), 0);
        if (viewGroup2 != null) {
          // The highlight pulses between normal size and 1.05 times its size, forever, with repeat
          // mode 2 (REVERSE). It is added only when a root layout exists.
          PropertyValuesHolder ofFloat = PropertyValuesHolder.ofFloat("scaleX", 1.05f);
          PropertyValuesHolder ofFloat2 = PropertyValuesHolder.ofFloat("scaleY", 1.05f);
          ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(imageView, ofFloat, ofFloat2);
          Preconditions2.checkNotNullResult(ofPropertyValuesHolder, "ofPropertyValuesHolder(...)");
          ofPropertyValuesHolder.setDuration(bubbleShowCase.pulseDuration);
          ofPropertyValuesHolder.setStartDelay(0);
          ofPropertyValuesHolder.setRepeatCount(-1);
          ofPropertyValuesHolder.setRepeatMode(2);
          ofPropertyValuesHolder.start();
          viewGroup2.addView(imageView, layoutParams);
        }
        BubbleShowCaseConfig bubbleShowCaseConfig = bubbleShowCase.config;
        Preconditions2.checkNotNull(bubbleShowCaseConfig);
        ViewGroup viewGroup3 = bubbleShowCase.rootLayout;
        // The bubble spans the parent's width and wraps its height. Its alignment rule and margins
        // then depend on the config's first arrow position.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
        switch (((ArrowPosition) bubbleShowCaseConfig.items.get(0)).ordinal()) {
          // Aligned to the parent's top. The top margin is y plus the target height, so with y=300
          // and height 100 the bubble starts at 400, just below the target.
          case 0:
            layoutParams2.addRule(10);
            Object obj4 = weakReference.get();
            Preconditions2.checkNotNull(obj4);
            int screenSize = DeviceUtils.getScreenSize((Activity) obj4, true);
            int screenX = DeviceUtils.getScreenX(view2);
            // The horizontal split compares the target's screen x with half of
            // DeviceUtils.getScreenSize. Horizontal margins are set only in RTL layouts; in LTR
            // they stay 0.
            if (screenSize / 2 > screenX) {
              int xOffset3 = bubbleShowCase.isRtlLayout() ? bubbleShowCase.getXOffset(view2) : 0;
              int yOffset2 = bubbleShowCase.getYOffset(view2);
              int height = view2.getHeight() + yOffset2;
              int screenWidth2;
              if (bubbleShowCase.isRtlLayout()) {
                Object obj15 = weakReference.get();
                Preconditions2.checkNotNull(obj15);
                int available = bubbleShowCase.getScreenWidth((Context) obj15) - bubbleShowCase.getXOffset(view2);
                Object obj16 = weakReference.get();
                Preconditions2.checkNotNull(obj16);
                screenWidth2 = available - bubbleShowCase.getRadiusOffset(bubbleShowCase.getScreenWidth((Context) obj16) - bubbleShowCase.getXOffset(view2));
              } else {
                screenWidth2 = 0;
              }
              layoutParams2.setMargins(xOffset3, height, screenWidth2, 0);
            } else {
              int xOffset4 = bubbleShowCase.isRtlLayout() ? (bubbleShowCase.getXOffset(view2) + view2.getWidth()) - bubbleShowCase.getRadiusOffset(bubbleShowCase.getXOffset(view2)) : 0;
              int yOffset3 = bubbleShowCase.getYOffset(view2);
              int height2 = view2.getHeight() + yOffset3;
              int screenWidth3;
              if (bubbleShowCase.isRtlLayout()) {
                Object obj15 = weakReference.get();
                Preconditions2.checkNotNull(obj15);
                screenWidth3 = (bubbleShowCase.getScreenWidth((Context) obj15) - bubbleShowCase.getXOffset(view2)) - view2.getWidth();
              } else {
                screenWidth3 = 0;
              }
              layoutParams2.setMargins(xOffset4, height2, screenWidth3, 0);
            }
            break;
          // Aligned to the parent's bottom. The bottom margin is screen height minus y, so with
          // height 1920 and y=300 it is 1620, and the bubble's lower edge meets the target's top.
          case 1:
            layoutParams2.addRule(12);
            Object obj5 = weakReference.get();
            Preconditions2.checkNotNull(obj5);
            int screenSize2 = DeviceUtils.getScreenSize((Activity) obj5, true);
            int screenX2 = DeviceUtils.getScreenX(view2);
            if (screenSize2 / 2 > screenX2) {
              int xOffset5 = bubbleShowCase.isRtlLayout() ? bubbleShowCase.getXOffset(view2) : 0;
              int screenWidth4;
              if (bubbleShowCase.isRtlLayout()) {
                Object obj15 = weakReference.get();
                Preconditions2.checkNotNull(obj15);
                int available2 = bubbleShowCase.getScreenWidth((Context) obj15) - bubbleShowCase.getXOffset(view2);
                Object obj16 = weakReference.get();
                Preconditions2.checkNotNull(obj16);
                screenWidth4 = available2 - bubbleShowCase.getRadiusOffset(bubbleShowCase.getScreenWidth((Context) obj16) - bubbleShowCase.getXOffset(view2));
              } else {
                screenWidth4 = 0;
              }
              Object obj6 = weakReference.get();
              Preconditions2.checkNotNull(obj6);
              layoutParams2.setMargins(xOffset5, 0, screenWidth4, bubbleShowCase.getScreenHeight((Context) obj6) - bubbleShowCase.getYOffset(view2));
            } else {
              int xOffset6 = bubbleShowCase.isRtlLayout() ? (bubbleShowCase.getXOffset(view2) + view2.getWidth()) - bubbleShowCase.getRadiusOffset(bubbleShowCase.getXOffset(view2)) : 0;
              int screenWidth5;
              if (bubbleShowCase.isRtlLayout()) {
                Object obj15 = weakReference.get();
                Preconditions2.checkNotNull(obj15);
                screenWidth5 = (bubbleShowCase.getScreenWidth((Context) obj15) - bubbleShowCase.getXOffset(view2)) - view2.getWidth();
              } else {
                screenWidth5 = 0;
              }
              Object obj6 = weakReference.get();
              Preconditions2.checkNotNull(obj6);
              layoutParams2.setMargins(xOffset6, 0, screenWidth5, bubbleShowCase.getScreenHeight((Context) obj6) - bubbleShowCase.getYOffset(view2));
            }
            break;
          // Aligned to the parent's left. The left margin is x plus width, so the bubble starts at
          // the target's right edge. The target's half of the screen decides whether it aligns to
          // the top at y or to the bottom above the remaining screen height.
          case 2:
            layoutParams2.addRule(9);
            Object obj7 = weakReference.get();
            Preconditions2.checkNotNull(obj7);
            if (DeviceUtils.isInTopHalf((Activity) obj7, view2)) {
              int xOffset7 = bubbleShowCase.getXOffset(view2) + view2.getWidth();
              int yOffset5 = bubbleShowCase.getYOffset(view2);
              int screenWidth6;
              if (bubbleShowCase.isRtlLayout()) {
                Object obj15 = weakReference.get();
                Preconditions2.checkNotNull(obj15);
                int rightSpace = bubbleShowCase.getScreenWidth((Context) obj15) - (view2.getWidth() + bubbleShowCase.getXOffset(view2));
                Object obj16 = weakReference.get();
                Preconditions2.checkNotNull(obj16);
                screenWidth6 = rightSpace - bubbleShowCase.getRadiusOffset(bubbleShowCase.getScreenWidth((Context) obj16) - (view2.getWidth() + bubbleShowCase.getXOffset(view2)));
              } else {
                screenWidth6 = 0;
              }
              layoutParams2.setMargins(xOffset7, yOffset5, screenWidth6, 0);
              layoutParams2.addRule(10);
            } else {
              int xOffset8 = bubbleShowCase.getXOffset(view2) + view2.getWidth();
              int screenWidth7;
              if (bubbleShowCase.isRtlLayout()) {
                Object obj15 = weakReference.get();
                Preconditions2.checkNotNull(obj15);
                int rightSpace2 = bubbleShowCase.getScreenWidth((Context) obj15) - (view2.getWidth() + bubbleShowCase.getXOffset(view2));
                Object obj16 = weakReference.get();
                Preconditions2.checkNotNull(obj16);
                screenWidth7 = rightSpace2 - bubbleShowCase.getRadiusOffset(bubbleShowCase.getScreenWidth((Context) obj16) - (view2.getWidth() + bubbleShowCase.getXOffset(view2)));
              } else {
                screenWidth7 = 0;
              }
              Object obj8 = weakReference.get();
              Preconditions2.checkNotNull(obj8);
              layoutParams2.setMargins(xOffset8, 0, screenWidth7, bubbleShowCase.getScreenHeight((Context) obj8) - bubbleShowCase.getYOffset(view2) - view2.getHeight());
              layoutParams2.addRule(12);
            }
            break;
          // Aligned to the parent's right. The right margin is screen width minus x, so the bubble
          // ends at the target's left edge, with the same top-or-bottom choice as the previous
          // case.
          case 3:
            layoutParams2.addRule(11);
            Object obj9 = weakReference.get();
            Preconditions2.checkNotNull(obj9);
            if (DeviceUtils.isInTopHalf((Activity) obj9, view2)) {
              int xOffset9 = bubbleShowCase.isRtlLayout() ? bubbleShowCase.getXOffset(view2) - bubbleShowCase.getRadiusOffset(bubbleShowCase.getXOffset(view2)) : 0;
              int yOffset6 = bubbleShowCase.getYOffset(view2);
              Object obj10 = weakReference.get();
              Preconditions2.checkNotNull(obj10);
              layoutParams2.setMargins(xOffset9, yOffset6, bubbleShowCase.getScreenWidth((Context) obj10) - bubbleShowCase.getXOffset(view2), 0);
              layoutParams2.addRule(10);
            } else {
              int xOffset10 = bubbleShowCase.isRtlLayout() ? bubbleShowCase.getXOffset(view2) - bubbleShowCase.getRadiusOffset(bubbleShowCase.getXOffset(view2)) : 0;
              Object obj11 = weakReference.get();
              Preconditions2.checkNotNull(obj11);
              int screenWidth8 = bubbleShowCase.getScreenWidth((Context) obj11) - bubbleShowCase.getXOffset(view2);
              Object obj12 = weakReference.get();
              Preconditions2.checkNotNull(obj12);
              layoutParams2.setMargins(xOffset10, 0, screenWidth8, bubbleShowCase.getScreenHeight((Context) obj12) - bubbleShowCase.getYOffset(view2) - view2.getHeight());
              layoutParams2.addRule(12);
            }
            break;
        }
        float xOffset11 = bubbleShowCase.getXOffset(view2);
        float yOffset7 = bubbleShowCase.getYOffset(view2);
        float xOffset12 = bubbleShowCase.getXOffset(view2) + view2.getWidth();
        float height3 = bubbleShowCase.getYOffset(view2) + view2.getHeight();
        // The config records the target's bounds in the same offset coordinates used for the
        // margins above.
        bubbleShowCaseConfig.rect = new RectF(xOffset11, yOffset7, xOffset12, height3);
        Reference weakReference2 = bubbleShowCaseConfig.mContext;
        // A config without a context reference is rejected with the uninitialized-property error.
        // The throw of null only satisfies the compiler, because that call already throws.
        if (weakReference2 == null) {
          Preconditions2.throwUninitialized("mContext");
          throw null;
        }
        Object obj13 = weakReference2.get();
        Preconditions2.checkNotNull(obj13);
        Context context3 = (Context) obj13;
        BubbleView bubbleView = new BubbleView(context3, bubbleShowCaseConfig);
        // The bubble gets a freshly generated view id. The scale animation is started only when
        // the bubble is actually added to a root layout.
        int generateViewId = View.generateViewId();
        bubbleView.setId(generateViewId);
        ScaleAnimation createScaleAnimation = com.bumptech.glide.u5e8_2.Ђ(bubbleShowCase.animationDuration);
        if (viewGroup3 != null) {
          bubbleView.startAnimation(createScaleAnimation);
          viewGroup3.addView(bubbleView, layoutParams2);
        }
        String str = bubbleShowCase.prefKey;
        // When a preference key is set, the key is stored as both name and value in
        // BubbleShowCasePrefs. apply() writes it asynchronously without blocking the UI thread.
        if (str != null) {
          Object obj14 = weakReference.get();
          Preconditions2.checkNotNull(obj14);
          SharedPreferences sharedPreferences = ((Activity) obj14).getSharedPreferences("BubbleShowCasePrefs", 0);
          Preconditions2.checkNotNull(sharedPreferences);
          SharedPreferences.Editor edit = sharedPreferences.edit();
          edit.putString(str, str);
          edit.apply();
          return;
        }
        return;
      // Restyles the home toolbar for connectivity. Only Boolean.TRUE counts as connected; both
      // false and null take the offline path. The owner is cast to ActivityHome, so another owner
      // type would fail here.
      case 23:
        ConnectionStateObserver connectionStateObserver = (ConnectionStateObserver) this.ୡ;
        Boolean bool = (Boolean) this.㢨;
        connectionStateObserver.getClass();
        Boolean bool2 = Boolean.TRUE;
        BaseActivity baseActivity = connectionStateObserver.owner;
        if (bool2.equals(bool)) {
          ActivityHome activityHome = (ActivityHome) baseActivity;
          int i10 = ActivityHome.INITIAL_SECTION;
          activityHome.toolbar.setTitle(activityHome.getAppTitle());
          activityHome.updateHeader();
          activityHome.toolbar.setBackgroundColor(ThemeColors.resolveColorAttribute(activityHome, androidx.work.impl.u36e9_2.㪋(R.attr.colorPrimaryDark, android.R.attr.colorPrimaryDark, activityHome)));
          activityHome.invalidateOptionsMenu();
          // After going online, the subtitle comes from the container fragment's screen name, but
          // only when that fragment is a SwipeRefreshListFragment.
          androidx.fragment.app.Fragment findFragmentById = activityHome.getSupportFragmentManager().findFragmentById(R.id.coordinator_layout_activity_main_container);
          if (findFragmentById instanceof SwipeRefreshListFragment) {
            activityHome.toolbar.setSubtitle(((SwipeRefreshListFragment) findFragmentById).getScreenName());
            return;
          }
          return;
        }
        ActivityHome activityHome2 = (ActivityHome) baseActivity;
        activityHome2.toolbar.setTitle(R.string.no_internet_connection);
        activityHome2.toolbar.setSubtitle("");
        int color = ContextCompat.getColor(activityHome2, R.color.material_red_500);
        Window window = activityHome2.getWindow();
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and 67108864 is
        // FLAG_TRANSLUCENT_STATUS. The translucent flag is cleared so that setStatusBarColor takes
        // effect and paints the status bar red.
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);
        window.setStatusBarColor(color);
        activityHome2.toolbar.setBackgroundColor(ThemeColors.getErrorColor());
        activityHome2.invalidateOptionsMenu();
        return;
      // Expands the search bottom sheet once its dialog is shown. State 3 is
      // BottomSheetBehavior.STATE_EXPANDED; a missing dialog or sheet view leaves it as it is.
      case 24:
        SearchSheetFragment searchSheetFragment = (SearchSheetFragment) this.ୡ;
        DialogInterface dialogInterface = (DialogInterface) this.㢨;
        int i11 = SearchSheetFragment.MODE_NONE;
        searchSheetFragment.getClass();
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        if (bottomSheetDialog != null) {
          FrameLayout frameLayout = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
          if (frameLayout != null) {
            BottomSheetBehavior.from(frameLayout).setState(3);
            return;
          }
        }
        return;
      // The swipe-refresh spinner shows only for Boolean.TRUE, so null stops it just as false
      // does.
      case 25:
        androidx.fragment.app.SectionObserver listenerHolder = (androidx.fragment.app.SectionObserver) this.ୡ;
        Boolean bool3 = (Boolean) this.㢨;
        FragmentPrivateMessages fragmentPrivateMessages = (FragmentPrivateMessages) listenerHolder.target;
        int i12 = FragmentPrivateMessages.INITIAL_OFFSET;
        fragmentPrivateMessages.swipeRefresh.setRefreshing(Boolean.TRUE.equals(bool3));
        return;
      // Swaps the loaded drawable into the placeholder as level 1 and copies its bounds. The text
      // view then sees the new image without its spans being rebuilt.
      case 26:
        TextViewImageTarget textViewImageTarget = (TextViewImageTarget) this.ୡ;
        Drawable drawable = (Drawable) this.㢨;
        LevelListDrawable levelListDrawable = textViewImageTarget.placeholder;
        levelListDrawable.addLevel(1, 1, drawable);
        levelListDrawable.setBounds(drawable.getBounds());
        levelListDrawable.setLevel(1);
        // Animated GIFs loop without limit, since -1 is the loop-forever count, and start playing
        // at once.
        if (drawable instanceof GifDrawable) {
          GifDrawable animatedDrawable = (GifDrawable) drawable;
          animatedDrawable.setLoopCount(-1);
          animatedDrawable.start();
        }
        levelListDrawable.invalidateSelf();
        HtmlImageGetter htmlImageGetter = textViewImageTarget.holder;
        boolean isEditText = htmlImageGetter.viewRef.get() instanceof EditText;
        Reference textViewRef = htmlImageGetter.viewRef;
        int selectionEnd;
        // Re-setting the same text forces the view to measure the new image size. Because setText
        // resets the cursor, an EditText's selection end is saved first and restored afterwards.
        if (isEditText) {
          selectionEnd = ((TextView) textViewRef.get()).getSelectionEnd();
        } else {
          selectionEnd = -1;
        }
        if (textViewRef.get() != null) {
          ((TextView) textViewRef.get()).setText(((TextView) textViewRef.get()).getText());
          if (selectionEnd != -1) {
            ((EditText) textViewRef.get()).setSelection(selectionEnd);
            return;
          }
          return;
        }
        return;
      // Renders a view into a bitmap sized to the text view's content width and shows it as level
      // 1 of the target drawable. Nothing happens once the text view has been collected.
      default:
        final ImageTarget imageTarget = (ImageTarget) this.ୡ;
        final View view4 = (View) this.㢨;
        Reference reference = imageTarget.viewRef;
        if (reference.get() != null) {
          int measuredWidth = (((TextView) reference.get()).getMeasuredWidth() - ((TextView) reference.get()).getPaddingStart()) - ((TextView) reference.get()).getPaddingEnd();
          view4.setDrawingCacheEnabled(false);
          view4.buildDrawingCache();
          // The width is fixed exactly (1073741824 is MeasureSpec.EXACTLY) while the height is
          // unspecified, so the view takes its natural height. For a 720 px view with 16 px start
          // and end padding, the width is 688.
          view4.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, 1073741824), 0);
          view4.layout(0, 0, view4.getMeasuredWidth(), view4.getMeasuredHeight());
          Pattern pattern = DeviceSupport.PATTERN;
          View rootView = view4.getRootView();
          // The root view's drawing cache is enabled only long enough to build the bitmap, then
          // disabled again.
          rootView.setDrawingCacheEnabled(true);
          Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
          rootView.setDrawingCacheEnabled(false);
          TextView view5 = (TextView) reference.get();
          final String str2 = imageTarget.logTag;
          applyImage: {
            if (view5 == null) {
              Logger2 logger2 = Logger2.getInstance();
              ImageTarget.describe(imageTarget, str2);
              logger2.getClass();
            } else {
              // A hidden view still gets the image; only a detached one is skipped.
              if (!view5.isShown()) {
                Logger2 logger22 = Logger2.getInstance();
                ImageTarget.describe(imageTarget, str2);
                logger22.getClass();
              } else if (!view5.isAttachedToWindow()) {
                Logger2 logger23 = Logger2.getInstance();
                ImageTarget.describe(imageTarget, str2);
                logger23.getClass();
                break applyImage;
              }
              int width = bitmap.getWidth();
              int height4 = bitmap.getHeight();
              Resources resources = view5.getResources();
              BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
              bitmapDrawable.setBounds(0, 0, width, height4);
              imageTarget.getDrawable().addLevel(1, 1, bitmapDrawable);
              imageTarget.getDrawable().setBounds(0, 0, width, height4);
              imageTarget.getDrawable().setLevel(1);
              view5.post(new ApplyDrawableTask(imageTarget, view5, 1));
            }
          }
          // The bitmap is submitted to the executor even when the text view was null or detached
          // and the drawable was not applied.
          SubmitBitmapTask submitBitmapTask = new SubmitBitmapTask(imageTarget, bitmap);
          ImageTarget.EXECUTOR.submit(submitBitmapTask);
          return;
        }
        return;
    }
  }
}
