/*
 * A basic preference with a badge drawable at the end of its title. Both constructors set the
 * badge as shown and read the drawable and an enabled flag from the badge styleable.
 * onBindViewHolder calls bindBadge, which caches the title and summary views and either sizes the
 * drawable to the title's line height and attaches it, or clears the title's compound drawables.
 * notifyChanged re-attaches the badge first and then runs the base notification.
 */
package com.talrobex.misc.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.appcompat.content.res.AppCompatResources;

import badge.Badgeable;

import androidx.preference.PreferenceViewHolder;

public class PreferenceBadge extends Preference implements Badgeable {
    public Drawable badgeDrawable = null;
    public TextView titleView = null;
    public TextView summaryView = null;
    public boolean badgeShown;
    public boolean badgeEnabled;
    public void bindBadge(PreferenceViewHolder viewHolder)
    {
        titleView = (TextView)viewHolder.findViewById(android.R.id.title);
        summaryView = (TextView)viewHolder.findViewById(android.R.id.summary);
        // A missing drawable or a hidden badge takes the else branch, which also sets badgeShown
        // to false.
        if(badgeDrawable != null && badgeShown) {
            // With a line height of 40 px the badge is 40 by 40 with 20 px padding; titleView must
            // be non-null here.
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
            // Position 0 is the drawable reference, and -1 leaves badgeDrawable null.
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
        // Sets the flag back to true so a badge hidden by bindBadge returns on the next bind.
        badgeShown = true;
        if(titleView != null)
        {
            titleView.setCompoundDrawables(null, null, badgeDrawable, null);
        }
    }
    @Override
    public final void onBindViewHolder(PreferenceViewHolder viewHolder)
    {
        super.onBindViewHolder(viewHolder);
        bindBadge(viewHolder);
    }
    @Override
    public final void notifyChanged() {
        // Called before the base notification; the cached title view, if any, gets the drawable
        // right away.
        updateBadge();
        super.notifyChanged();
    }
    public PreferenceBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts true so the first bind shows the badge when a drawable exists.
        badgeShown = true;
        loadBadgeAttributes(context, attrs);
    }
    public PreferenceBadge(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        badgeShown = true;
        loadBadgeAttributes(context, attrs);
    }
}
