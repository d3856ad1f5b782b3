/*
 * A seek bar preference with a badge drawable at the end of its title. Each constructor sets the
 * badge as shown and reads the drawable and enabled flag from the badge styleable. On bind,
 * bindBadge caches the title, summary and seek bar value views. It then sizes the drawable to the
 * title's line height and attaches it, or clears the title's compound drawables. notifyChanged
 * runs the base notification and then re-attaches the badge to the cached title view.
 */
package com.talrobex.misc.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.SeekBarPreference;
import androidx.appcompat.content.res.AppCompatResources;

import com.talrobex.isolated.R;

import badge.Badgeable;

import androidx.preference.PreferenceViewHolder;

public class SeekBarPreferenceBadge extends SeekBarPreference implements Badgeable {
    public Drawable badgeDrawable = null;
    public TextView titleView = null;
    public TextView summaryView = null;
    public TextView valueView = null;
    public boolean badgeShown;
    public boolean badgeEnabled;
    public void bindBadge(PreferenceViewHolder viewHolder)
    {
        titleView = (TextView)viewHolder.findViewById(android.R.id.title);
        summaryView = (TextView)viewHolder.findViewById(android.R.id.summary);
        // The value view is looked up by the app's own resource id, not a framework id.
        valueView = (TextView)viewHolder.findViewById(R.id.seekbar_value);
        // Without a drawable, or after the badge was hidden, control goes to the else branch,
        // which keeps badgeShown false until updateBadge runs again.
        if(badgeDrawable != null && badgeShown) {
            // A line height of 36 px gives a 36 by 36 badge; titleView is dereferenced without a
            // null check.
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
            // Recycled in finally so the array is returned even if a read throws.
            a.recycle();
        }
    }
    public final void updateBadge()
    {
        // Resets the flag so the next bind shows the badge; with no bound view yet, only the flag
        // changes.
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
        // Runs the base notification, which seek value changes also go through, and then
        // re-attaches the badge.
        super.notifyChanged();
        updateBadge();
    }
    public SeekBarPreferenceBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgeShown = true;
        loadBadgeAttributes(context, attrs);
    }

    public SeekBarPreferenceBadge(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        badgeShown = true;
        loadBadgeAttributes(context, attrs);
    }

    /**
     * Only context and attrs reach super, so defStyleAttr has no effect in this constructor.
     */
    public SeekBarPreferenceBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        badgeShown = true;
        loadBadgeAttributes(context, attrs);
    }
}
