/*
 * Holds one BubbleShowCase reference, set once at construction and never reassigned.
 */
package com.melreto.bubbleshowcase;

public final class CutCopyPasteCallback {
    public final BubbleShowCase listener;

    public CutCopyPasteCallback(BubbleShowCase bubbleShowCase) {
        this.listener  = bubbleShowCase;
    }

}
