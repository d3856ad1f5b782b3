/*
 * Stores the selected list value as an int in shared preferences while handing it to
 * ListPreference as a string, and on each bind turns the title and summary text colors into state
 * lists so a disabled row uses the hint color. onBindViewHolder looks up the title and summary
 * views, keeps them in fields, then calls updateTextColors. Subclasses override updateTextColors
 * to do more work after the colors are set. Reads and writes go through getPersistedString and
 * persistString, which convert with String.valueOf and Integer.parseInt.
 */
package com.talrobex.misc.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.ListPreference;

import androidx.preference.PreferenceViewHolder;

public class ListIntegerPreferenceCompat extends ListPreference {
    /**
     * ColorStateList takes the first row that matches, so an enabled view gets the first color and
     * a disabled one the second.
     */
    public static final int[][] colorStateSpecs = new int[][]{
            new int[]{ android.R.attr.state_enabled },
            new int[]{-android.R.attr.state_enabled },
            new int[]{-android.R.attr.state_checked },
            new int[]{ android.R.attr.state_pressed },
    };
    public TextView titleView = null;
    public TextView summaryView = null;
    public void updateTextColors(PreferenceViewHolder viewHolder)
    {
        // Only a plain single-color list is replaced, so a stateful list from the theme or an
        // earlier bind is kept and is not wrapped again. The view must exist, since it is
        // dereferenced without a check.
        if(!titleView.getTextColors().isStateful()) {
            ColorStateList colorStateListAdditional = new ColorStateList(colorStateSpecs,
                    new int[]{
                            titleView.getCurrentTextColor(),
                            titleView.getCurrentHintTextColor(),
                            titleView.getCurrentTextColor(),
                            titleView.getCurrentTextColor()
                    });
            titleView.setTextColor(colorStateListAdditional);
        }
        if(!summaryView.getTextColors().isStateful()) {
            ColorStateList colorStateListAdditional = new ColorStateList(colorStateSpecs,
                    new int[]{
                            summaryView.getCurrentTextColor(),
                            summaryView.getCurrentHintTextColor(),
                            summaryView.getCurrentTextColor(),
                            summaryView.getCurrentTextColor()
                    });
            summaryView.setTextColor(colorStateListAdditional);
        }
    }
    @Override
    public final void onBindViewHolder(PreferenceViewHolder viewHolder){
        super.onBindViewHolder(viewHolder);
        titleView = (TextView)viewHolder.findViewById(android.R.id.title);
        summaryView = (TextView)viewHolder.findViewById(android.R.id.summary);
        updateTextColors(viewHolder);
    }
    public ListIntegerPreferenceCompat(Context context) {
        super(context, null);
    }
    public ListIntegerPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public ListIntegerPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }
    public ListIntegerPreferenceCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is read as an int, 0 when unset, and turned into a string, so a default
        // of 3 becomes "3".
        return String.valueOf(a.getInt(index, 0));
    }
    // The value is stored as an int and handed out as a string.
    @Override
    public String getPersistedString(String defaultReturnValue) {
        // A key that was never written returns the caller's default; otherwise a stored 5 comes
        // back as "5".
        return getSharedPreferences().contains(getKey()) ? String.valueOf(getPersistedInt(0)) : defaultReturnValue;
    }
    @Override
    public boolean persistString(String value) {
        // A null value stores nothing and returns false; a non-numeric entry value makes
        // Integer.parseInt throw NumberFormatException.
        if(value != null) return persistInt(Integer.parseInt(value));
        return false;
    }
}
