/*
 * One-shot layout listener that shows a queued bubble once its target view has been laid out.
 */
package com.melreto.bubbleshowcase;

import android.view.View;
import android.view.ViewTreeObserver;

import util.exceptions.Preconditions2;

public final class BubbleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ShowcaseBuilder builder;
    public final View view;

    public BubbleLayoutListener(ShowcaseBuilder bubbleshowcasebuilder, View view) {
        this.builder = bubbleshowcasebuilder;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        ShowcaseBuilder showcaseBuilder = this.builder;
        Preconditions2.checkNotNullParameter(showcaseBuilder, "this$0");
        BubbleShowCase bubbleshowcase = showcaseBuilder.listener;
        Preconditions2.checkNotNull(bubbleshowcase);
        bubbleshowcase.show();
        // Removes the builder's style listener, which showNext sets to this instance just before
        // registering it, so the bubble is shown on the first layout pass only.
        this.view.getViewTreeObserver().removeOnGlobalLayoutListener(showcaseBuilder.style);
    }
}
