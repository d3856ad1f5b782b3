/*
 * Stand-in for com.github.gzuliyujiang.wheelpicker.widget.NumberWheelLayout (gzuliyujiang's
 * AndroidPicker, not on Maven Central): one wheel of numbers from a range, between two indicator
 * lines that mark the selected row. Only the members the app calls.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelLayout extends FrameLayout {

    private final WheelView wheelView;
    private final View topLine;
    private final View bottomLine;

    public NumberWheelLayout(Context context) {
        super(context);
        wheelView = new WheelView(context);
        int rowHeight = dp(40);
        addView(wheelView, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * 5));
        topLine = new View(context);
        bottomLine = new View(context);
        LayoutParams top = new LayoutParams(LayoutParams.MATCH_PARENT, dp(1), Gravity.TOP);
        top.topMargin = rowHeight * 2;
        LayoutParams bottom = new LayoutParams(LayoutParams.MATCH_PARENT, dp(1), Gravity.TOP);
        bottom.topMargin = rowHeight * 3;
        addView(topLine, top);
        addView(bottomLine, bottom);
        setIndicatorColor(Color.GRAY);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    /** Offers min, min + step, ... up to max (inclusive). */
    public void setRange(int min, int max, int step) {
        List<Integer> numbers = new ArrayList<>();
        for (int n = min; n <= max; n += Math.max(1, step)) {
            numbers.add(n);
        }
        wheelView.setData(numbers);
    }

    public void setIndicatorColor(int color) {
        topLine.setBackgroundColor(color);
        bottomLine.setBackgroundColor(color);
    }
}
