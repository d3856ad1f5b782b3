package com.battleent.ribbonviews;

// Stand-in for RibbonLayout (com.battleent.ribbonviews, the RibbonView library, not on Maven
// Central): a frame around one child that can show a coloured header ribbon with a text over its
// top corner. Only the members the app calls.

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RibbonLayout extends FrameLayout {

    private final TextView header;
    private final GradientDrawable headerBackground = new GradientDrawable();

    public RibbonLayout(Context context) {
        this(context, null);
    }

    public RibbonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RibbonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        header = new TextView(context);
        header.setTextColor(Color.WHITE);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        header.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        headerBackground.setCornerRadius(padding);
        headerBackground.setColor(Color.parseColor("#FF43A047"));
        header.setBackground(headerBackground);
        header.setVisibility(View.GONE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The ribbon stays drawn over the content added from the layout.
        if (child != header) {
            header.bringToFront();
        }
    }

    public void setHeaderText(String text) {
        header.setText(text);
    }

    public void setHeaderRibbonColor(int color) {
        headerBackground.setColor(color);
        header.invalidate();
    }

    public void setShowHeader(boolean show) {
        header.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
