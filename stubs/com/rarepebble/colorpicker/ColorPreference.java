/*
 * Stand-in for com.rarepebble:colorpicker's ColorPreference (not served by Maven Central): a
 * DialogPreference holding an int colour, shown as a swatch in the row; the settings screen opens
 * colorpicker.ColorPickerDialog for it. Only the members the app calls.
 */
package com.rarepebble.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.DialogPreference;
import androidx.preference.PreferenceViewHolder;

public class ColorPreference extends DialogPreference {

    private Integer defaultColor;

    public ColorPreference(Context context) {
        this(context, null);
    }

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        String value = a.getString(index);
        if (value == null) {
            return null;
        }
        defaultColor = value.startsWith("#") ? Color.parseColor(value) : Integer.decode(value);
        return defaultColor;
    }

    @Override
    protected void onSetInitialValue(Object defaultValue) {
        if (defaultValue instanceof Integer) {
            defaultColor = (Integer) defaultValue;
        }
    }

    /** The saved colour, else the default colour, else opaque grey. */
    public int getColor() {
        return getPersistedInt(defaultColor != null ? defaultColor : 0xFF7F7F7F);
    }

    public void setColor(Integer color) {
        if (color == null) {
            if (getSharedPreferences() != null) {
                getSharedPreferences().edit().remove(getKey()).apply();
            }
        } else {
            persistInt(color);
        }
        notifyChanged();
    }

    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View widget = holder.findViewById(android.R.id.widget_frame);
        if (widget != null) {
            widget.setVisibility(View.VISIBLE);
            int size = (int) (24F * getContext().getResources().getDisplayMetrics().density);
            widget.setMinimumWidth(size);
            widget.setMinimumHeight(size);
            widget.setBackground(new ColorDrawable(getColor()));
        }
    }
}
