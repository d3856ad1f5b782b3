/*
 * Stand-in for com.github.saeedjassani's ExpandableLayout (not served by Maven Central): a header
 * frame and a content frame; a click on the header expands or collapses the content with
 * expandable.ExpandAnimation and then tells the listener. Only the members the app uses.
 */
package com.github.saeedjassani;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import expandable.ExpandClickListener;
import expandable.ExpandListener;

public class ExpandableLayout extends LinearLayout {

    /** True while an expand or collapse animation runs; clicks start no new animation then. */
    public boolean 䀍;
    /** True once the content is fully expanded. */
    public boolean ୡ;
    /** Animation duration in milliseconds. */
    public int 㢨;
    /** The running (or last) expand/collapse animation. */
    public Animation 㵼;
    /** Content frame that expands and collapses. */
    public FrameLayout ࢰ;
    /** Header frame that toggles the content when clicked. */
    public FrameLayout header;
    /** Told after each header click. */
    public ExpandListener ⴳ;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        㢨 = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        header = new FrameLayout(context);
        ࢰ = new FrameLayout(context);
        ࢰ.setVisibility(GONE);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(ࢰ, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.setOnClickListener(new ExpandClickListener(this));
    }

    /** XML children: the first goes into the header, the rest into the content. */
    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        if (header == null || ࢰ == null) {
            super.addView(child, index, params);
        } else if (header.getChildCount() == 0) {
            header.addView(child);
        } else {
            ࢰ.addView(child);
        }
    }

    public FrameLayout getHeaderLayout() {
        return header;
    }

    public FrameLayout getContentLayout() {
        return ࢰ;
    }

    public boolean isOpened() {
        return ୡ;
    }

    public void setOnExpandListener(ExpandListener listener) {
        ⴳ = listener;
    }
}
