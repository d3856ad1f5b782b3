package com.melreto.bubbleshowcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tutorial bubble: a dimmed layer over the activity with the builder's title and subtitle
 * placed under its target view. A tap moves on to the next bubble of the queue; a bubble with a
 * show-once id shows only the first time.
 */
public final class BubbleShowCase {
    public static final String PREFS = "BubbleShowCasePrefs";

    public final ShowcaseBuilder builder;
    public View targetView;
    public FrameLayout layer;

    public BubbleShowCase(ShowcaseBuilder builder) {
        this.builder = builder;
        this.targetView = builder.targetViewRef == null ? null : builder.targetViewRef.get();
    }

    public void show() {
        Activity activity = builder.activityRef.get();
        if (activity == null || activity.isFinishing()) {
            next();
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (builder.showOnceId != null) {
            if (prefs.getBoolean(builder.showOnceId, false)) {
                next();
                return;
            }
            prefs.edit().putBoolean(builder.showOnceId, true).apply();
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(0x99000000);
        layer.setClickable(true);
        layer.setOnClickListener(new ClickHandler(this, 1));

        LinearLayout bubble = new LinearLayout(activity);
        bubble.setOrientation(LinearLayout.VERTICAL);
        bubble.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        bubble.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(activity);
        title.setTextColor(Color.BLACK);
        title.setText(builder.title);
        bubble.addView(title);
        if (builder.subtitle != null) {
            TextView subtitle = new TextView(activity);
            subtitle.setTextColor(Color.DKGRAY);
            subtitle.setText(builder.subtitle);
            bubble.addView(subtitle);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        if (targetView != null) {
            int[] location = new int[2];
            targetView.getLocationInWindow(location);
            params.topMargin = location[1] + targetView.getHeight();
        } else {
            params.gravity = Gravity.CENTER;
        }
        layer.addView(bubble, params);
        root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void onBubbleClick() {
        next();
    }

    /** Closes this bubble and lets the queue show the next one. */
    public void next() {
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
        HtmlElement tooltip = builder.tooltip;
        if (tooltip != null) {
            tooltip.queue.current = null;
            tooltip.queue.showNext();
        }
    }
}
