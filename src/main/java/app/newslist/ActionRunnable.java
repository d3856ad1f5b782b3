/*
 * Runs one of four deferred actions chosen by kind on the target object, whose type must match
 * that kind or the cast throws ClassCastException. Kind 0 puts a TopicAdapter's pending showcase
 * builders on its host fragment's showcase queue. Kind 1 runs a TopicUpdateWorker's update and
 * completes its future. Kind 2 restarts a TaskExecutor's scroller and clears its pending task, and
 * any other kind hands a ControllerTask with code 11 to the controller's scheduler.
 */
package app.newslist;

import androidx.lifecycle.ViewModelProvider;

import app.util.ScrollerHolder;

import com.melreto.bubbleshowcase.BubbleShowCaseQueue;
import com.melreto.bubbleshowcase.ShowcaseBuilder;

import hu.norrevo.hos.ui.fragments.section.FragmentCommented;
import hu.norrevo.hos.utils.worker.TopicUpdateWorker;

import java.util.concurrent.ExecutorService;

import state.ScrollerState;

import tasks.ControllerHolder;
import tasks.ControllerTask;
import tasks.TaskController;
import tasks.TaskExecutor;

public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                TopicAdapter topicAdapter = (TopicAdapter) obj;
                // When both builders are null, everything is skipped, including the cast of the
                // host.
                if (((ShowcaseBuilder) topicAdapter.items) != null || ((ShowcaseBuilder) topicAdapter.status) != null) {
                    FragmentCommented fragmentCommented = (FragmentCommented) topicAdapter.host;
                    // A fragment that is not added is skipped, so the ViewModel lookup below never
                    // runs on a detached fragment.
                    if (fragmentCommented.isAdded()) {
                        if (((ShowcaseBuilder) topicAdapter.items) != null) {
                            // The provider is scoped to the fragment, so both branches reach the
                            // same queue instance; items is enqueued and shown before status.
                            BubbleShowCaseQueue showcaseQueue = (BubbleShowCaseQueue) new ViewModelProvider(fragmentCommented).get(BubbleShowCaseQueue.class);
                            showcaseQueue.enqueue((ShowcaseBuilder) topicAdapter.items);
                            showcaseQueue.showNext();
                        }
                        if (((ShowcaseBuilder) topicAdapter.status) != null) {
                            BubbleShowCaseQueue showcaseQueue2 = (BubbleShowCaseQueue) new ViewModelProvider(fragmentCommented).get(BubbleShowCaseQueue.class);
                            showcaseQueue2.enqueue((ShowcaseBuilder) topicAdapter.status);
                            showcaseQueue2.showNext();
                        }
                    }
                }
                return;
            case 1:
                TopicUpdateWorker topicUpdateWorker = (TopicUpdateWorker) obj;
                ExecutorService executorService = TopicUpdateWorker.executor;
                topicUpdateWorker.getClass();
                try {
                    // Any Throwable from runTopicUpdate, errors included, is routed into the
                    // future, so a caller waiting on it gets either a result or an exception.
                    topicUpdateWorker.future.set(topicUpdateWorker.runTopicUpdate());
                    return;
                } catch (Throwable th) {
                    topicUpdateWorker.future.setException(th);
                    return;
                }
            case 2:
                TaskExecutor taskExecutor = (TaskExecutor) obj;
                ScrollerHolder scrollerHolder = taskExecutor.scrollerHolder;
                if (scrollerHolder != null) {
                    ScrollerState scrollerState = (ScrollerState) scrollerHolder.state;
                    // A scroller that has already finished or been cancelled is left alone.
                    if (!scrollerState.finished && !scrollerState.cancelled) {
                        scrollerHolder.start();
                    }
                }
                // Cleared on every path, even when there was no holder or nothing was started.
                taskExecutor.pendingTask = null;
                return;
            default:
                // The ControllerTask is handed to the scheduler, which is cast to TaskExecutor, so
                // the scheduler must be one.
                TaskController taskController = ((ControllerHolder) obj).controller;
                ((TaskExecutor) taskController.scheduler).execute(new ControllerTask(taskController, 11));
                return;
        }
    }
}
