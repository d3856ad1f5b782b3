package com.melreto.bubbleshowcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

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

    // The placement pass over the target (androidx.activity.u8b0_2 kind 22) reads the following.
    public final WeakReference<Activity> activityRef;
    /** Where the arrow points; the placement pass picks TOP or BOTTOM when none is set. */
    public final ArrayList<ArrowPosition> arrowPositions = new ArrayList<>();
    public BubbleShowCaseConfig config;
    /** Shown next to this view instead of the target, when set. */
    public View anchorView;
    /** The overlay the highlight and the bubble go into; null while none is up. */
    public ViewGroup rootLayout;
    /** One highlight pulse, and the bubble's scale-in, in ms. */
    public long pulseDuration = 1000;
    public long animationDuration = 200;
    /** The key remembered in BubbleShowCasePrefs once the placed bubble is shown; null for none. */
    public String prefKey;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BubbleShowCase(ShowcaseBuilder builder) {
        this.builder = builder;
        this.targetView = builder.targetViewRef == null ? null : builder.targetViewRef.get();
        this.activityRef = builder.activityRef;
        this.anchorView = builder.anchorView;
    }

    /** The settings of the placed bubble: texts, arrow positions and the activity to build it in. */
    public BubbleShowCaseConfig buildConfig() {
        BubbleShowCaseConfig built = new BubbleShowCaseConfig();
        built.mContext = new WeakReference<>(activityRef.get());
        built.title = builder.title;
        built.description = builder.subtitle;
        built.items = new ArrayList<>(arrowPositions);
        built.anchorView = anchorView == null ? null : new WeakReference<>(anchorView);
        return built;
    }

    /** Tries the placement again shortly, while the target is not laid out or not visible yet. */
    public void scheduleRetry() {
        if (targetView != null) {
            handler.postDelayed(new androidx.activity.u8b0_2(22, this, targetView), 50);
        }
    }

    public static ViewGroup getContentView(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /** The view's left edge relative to the activity's content view. */
    public int getXOffset(View view) {
        return offsetInContent(view)[0];
    }

    /** The view's top edge relative to the activity's content view. */
    public int getYOffset(View view) {
        return offsetInContent(view)[1];
    }

    private int[] offsetInContent(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Activity activity = activityRef.get();
        if (activity != null) {
            int[] content = new int[2];
            getContentView(activity).getLocationInWindow(content);
            location[0] -= content[0];
            location[1] -= content[1];
        }
        return location;
    }

    public int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public boolean isRtlLayout() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** The bubble's width out of the space available: at most 420 dp; the rest becomes margin. */
    public int getRadiusOffset(int available) {
        Activity activity = activityRef.get();
        int max = activity == null ? available : (int) (420 * activity.getResources().getDisplayMetrics().density);
        return Math.min(available, max);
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
