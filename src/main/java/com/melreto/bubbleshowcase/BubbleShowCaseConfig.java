/*
 * Mutable settings for one showcase bubble: its texts, colors, drawables, arrow position, dismiss
 * behaviour and anchor. All fields start null and are read when the bubble is built.
 */
package com.melreto.bubbleshowcase;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class BubbleShowCaseConfig {
    public String title;
    public Boolean dismissOnTouch;
    public Integer arrowPosition;
    public Integer textColor;
    public String description;
    public Integer backgroundColor;
    public Drawable icon;
    /**
     * Its listener receives bubble clicks through BubbleClickListener; null means clicks are
     * ignored.
     */
    public CutCopyPasteCallback showCase;
    public Drawable background;
    public WeakReference anchorView;
    public RectF rect;
    public ArrayList items;
    public Integer radius;
    /** The context the bubble view is built in, held weakly. */
    public WeakReference mContext;
}
