/*
 * Builds the bubble of a placed showcase from a BubbleShowCaseConfig: a vertical column with the
 * title above the description, each added only when set, and both drawn in the same text color.
 */
package com.melreto.bubbleshowcase;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The placed bubble of a showcase: its title and description on the configured background. */
public final class BubbleView extends LinearLayout {

    public BubbleView(Context context, BubbleShowCaseConfig config) {
        super(context);
        setOrientation(VERTICAL);
        // A null background color falls back to white, and a null text color falls back to black
        // below, so a config that sets only texts still shows black text on white.
        setBackgroundColor(config.backgroundColor != null ? config.backgroundColor : Color.WHITE);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        int textColor = config.textColor != null ? config.textColor : Color.BLACK;
        if (config.title != null) {
            TextView title = new TextView(context);
            title.setTextColor(textColor);
            title.setText(config.title);
            addView(title);
        }
        if (config.description != null) {
            TextView description = new TextView(context);
            description.setTextColor(textColor);
            description.setText(config.description);
            addView(description);
        }
    }
}
