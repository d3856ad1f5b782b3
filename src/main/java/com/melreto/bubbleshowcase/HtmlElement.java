package com.melreto.bubbleshowcase;

/**
 * Holds the queue that created it, attached to a builder in showNext.
 */
public final class HtmlElement {
    public final BubbleShowCaseQueue queue;

    public HtmlElement(BubbleShowCaseQueue bubbleshowcasequeue) {
        this.queue = bubbleshowcasequeue;
    }
}
