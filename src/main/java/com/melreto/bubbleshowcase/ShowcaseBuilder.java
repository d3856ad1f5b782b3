/*
 * Mutable holder for bubble showcase settings. The activity and target view are held through weak
 * references, so the builder alone does not keep them from being garbage collected. Texts, views,
 * style and the list of steps are plain public fields that callers set directly.
 */
package com.melreto.bubbleshowcase;

import android.app.Activity;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import util.exceptions.Preconditions2;

public final class ShowcaseBuilder {
    public final ArrayList<BubbleQueueRef> steps;
    public final WeakReference<Activity> activityRef;
    public HtmlElement tooltip;
    public BubbleShowCase listener;
    public BubbleLayoutListener style;
    /** Shown next to this view instead of the target, when set. */
    public View anchorView;
    /** The key under which a bubble shown once is remembered. */
    public String showOnceId;
    public WeakReference<View> targetViewRef;
    public String title;
    public String subtitle;
    public View contentView;

    public ShowcaseBuilder(Activity activity) {
        Preconditions2.checkParameterIsNotNull(activity, "activity");
        this.steps = new ArrayList<>();
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Replaces any earlier target; a null view fails the check before the reference changes.
     */
    public final void setTargetView(View view) {
        Preconditions2.checkParameterIsNotNull(view, "targetView");
        this.targetViewRef = new WeakReference<>(view);
    }
}
