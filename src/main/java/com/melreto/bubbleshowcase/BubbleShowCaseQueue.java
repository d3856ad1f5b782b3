/*
 * View-model queue that shows showcase bubbles one at a time. enqueue adds builders to a blocking
 * queue, and showNext takes the head only when no bubble is current or showing. Each taken builder
 * gets a BubbleShowCase, shown at once or after the next global layout when its target view still
 * has zero width or height. A static LiveData flag shared by all instances is observed from
 * construction until onCleared.
 */
package com.melreto.bubbleshowcase;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.HelperObserver;

import java.lang.ref.Reference;
import java.util.concurrent.LinkedBlockingQueue;

import util.exceptions.Preconditions2;

public final class BubbleShowCaseQueue extends AndroidViewModel {
    /**
     * Static, so every queue shares one state; it is set to TRUE only while it has no value, so a
     * later instance keeps whatever value is already there.
     */
    public static final MutableLiveData queueState = new MutableLiveData();
    public final LinkedBlockingQueue pending = new LinkedBlockingQueue();
    public boolean isShowing;
    public ShowcaseBuilder current;
    private final HelperObserver stateObserver;

    public BubbleShowCaseQueue(Application application) {
        super(application);
        Preconditions2.checkNotNullParameter(application, "application");
        pending.clear();
        if (queueState.getValue() == null) {
            queueState.setValue(Boolean.TRUE);
        }
        BubbleLifecycleObserver bubblelifecycleobserver = new BubbleLifecycleObserver(this);
        // observeForever has no lifecycle owner, so onCleared must remove this observer or the
        // LiveData keeps the queue reachable.
        stateObserver = new HelperObserver(2, bubblelifecycleobserver);
        queueState.observeForever(stateObserver);
    }

    /**
     * Returns without work when the queue is empty, a builder is current or isShowing is set. This
     * method never clears current, so each later call returns early while it stays set.
     */
    public final void showNext() {
        if (pending.isEmpty()) {
            return;
        }
        if (current != null) {
            return;
        }
        if (isShowing) {
            return;
        }
        ShowcaseBuilder builder = (ShowcaseBuilder) pending.poll();
        current = builder;
        if (builder != null) {
            builder.tooltip = new HtmlElement(this);
        }
        if (builder != null) {
            BubbleShowCase showCase = new BubbleShowCase(builder);
            builder.listener = showCase;
            // No weak reference means no target view, so the bubble is shown straight away.
            Reference wr = builder.targetViewRef;
            if (wr != null) {
                View view = builder.anchorView;
                if (view != null) {
                    showCase.targetView = view;
                }
                // The target may already be collected; a null target skips the layout wait and
                // shows at once.
                View targetView = (View) wr.get();
                // Wait for layout when the target has not been measured yet.
                if ((targetView != null && targetView.getHeight() == 0) || (targetView != null && targetView.getWidth() == 0)) {
                    builder.style = new BubbleLayoutListener(builder, targetView);
                    targetView.getViewTreeObserver().addOnGlobalLayoutListener(builder.style);
                } else {
                    BubbleShowCase shown = builder.listener;
                    Preconditions2.checkNotNull(shown);
                    shown.show();
                }
            } else {
                showCase.show();
            }
            Preconditions2.checkNotNull(builder.listener);
        }
    }

    public final void enqueue(ShowcaseBuilder showcasebuilder) {
        Preconditions2.checkNotNullParameter(showcasebuilder, "bubbleShowCaseBuilder");
        pending.add(showcasebuilder);
    }

    @Override
    protected void onCleared() {
        queueState.removeObserver(stateObserver);
        super.onCleared();
    }
}
