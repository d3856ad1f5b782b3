/*
 * Colour preference from the colorpicker library. Its context-only constructor passes null
 * attributes, and its bind step first runs the superclass binding.
 */
package hu.norrevo.hos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rarepebble.colorpicker.ColorPreference;

import androidx.preference.PreferenceViewHolder;

public class ColorPreferenceBadgePH extends ColorPreference {

    public ColorPreferenceBadgePH(Context context) {
        super(context, null);
    }

    public ColorPreferenceBadgePH(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder widget) {
        super.onBindViewHolder(widget);
        TextView summaryView = (TextView) widget.findViewById(android.R.id.title);
    }

}
