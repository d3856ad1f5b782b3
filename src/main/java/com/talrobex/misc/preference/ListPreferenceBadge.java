/*
 * A plain list preference with a badge drawable at the end of its title. The constructors set the
 * badge as shown and read its drawable and enabled flag from the badge styleable. onBindViewHolder
 * then calls bindBadge, which caches the title and summary views and either sizes and attaches the
 * drawable or clears the title's compound drawables. notifyChanged runs the base notification and
 * then re-attaches the badge to the cached title view.
 */
package com.talrobex.misc.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.appcompat.content.res.AppCompatResources;

import badge.Badgeable;

import androidx.preference.PreferenceViewHolder;

public class ListPreferenceBadge extends ListPreference implements Badgeable {
    public Drawable badgeDrawable = null;
    public TextView titleView = null;
    public TextView summaryView = null;
    public boolean badgeShown;
    public boolean badgeEnabled;
    public void bindBadge(PreferenceViewHolder viewHolder)
    {
        titleView = (TextView)viewHolder.findViewById(android.R.id.title);
        summaryView = (TextView)viewHolder.findViewById(android.R.id.summary);
        // Attaches only when a drawable was loaded and the badge is not hidden; a missing drawable
        // sends control to the else branch, which also clears badgeShown.
        if(badgeDrawable != null && badgeShown) {
            // titleView is dereferenced without a check, so the layout needs android.R.id.title
            // whenever a drawable is set.
            int lineHeight = titleView.getLineHeight();
            badgeDrawable.setBounds(0, 0, lineHeight, lineHeight);
            titleView.setCompoundDrawablePadding(20);
            updateBadge();
        }
        else
        {
            badgeShown = false;
            if(titleView != null) {
                titleView.setCompoundDrawables(null, null, null, null);
            }
        }
    }
    public final void loadBadgeAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context
                .getTheme()
                .obtainStyledAttributes(
                        attrs,
                        styleable.BadgeStyleable.BADGE,
                        0, 0);
        try {
            // -1 marks an unset reference at position 0, so badgeDrawable stays null.
            int drawableId = a.getResourceId(0, -1);
            if(drawableId != -1) {
                badgeDrawable = AppCompatResources.getDrawable(getContext(), drawableId);
            }
            badgeEnabled = a.getBoolean(1, false);
        } finally {
            a.recycle();
        }
    }
    public final void updateBadge()
    {
        // Resets the flag so the next bind shows the badge again; with no bound view yet, only the
        // flag changes.
        badgeShown = true;
        if(titleView != null)
        {
            titleView.setCompoundDrawables(null, null, badgeDrawable, null);
        }
    }
    @Override
    public void onBindViewHolder(PreferenceViewHolder viewHolder)
    {
        super.onBindViewHolder(viewHolder);
        bindBadge(viewHolder);
    }
    @Override
    public final void notifyChanged() {
        // Runs after the base notification, using the title view cached by the last bind.
        super.notifyChanged();
        updateBadge();
    }
    public ListPreferenceBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts true so the first bind shows the badge whenever a drawable exists.
        badgeShown = true;
        loadBadgeAttributes(context, attrs);
    }

    public ListPreferenceBadge(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        badgeShown = true;
        loadBadgeAttributes(context, attrs);
    }
}
