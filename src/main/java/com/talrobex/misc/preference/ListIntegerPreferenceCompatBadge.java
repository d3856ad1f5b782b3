/*
 * Adds a badge drawable at the end of the title of the integer-backed list preference. Every
 * constructor reads the drawable and an enabled flag from the badge styleable. On bind, the parent
 * sets the title colors, then the overridden updateTextColors sizes the drawable to the title's
 * line height and attaches it, or clears the title's compound drawables. notifyChanged re-attaches
 * the badge before the base notification runs.
 */
package com.talrobex.misc.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.content.res.AppCompatResources;

import badge.Badgeable;

import androidx.preference.PreferenceViewHolder;

public class ListIntegerPreferenceCompatBadge extends ListIntegerPreferenceCompat implements Badgeable {
    public Drawable badgeDrawable = null;
    public boolean badgeShown = true;
    public boolean badgeEnabled;
    public final void loadBadgeAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context
                .getTheme()
                .obtainStyledAttributes(
                        attrs,
                        styleable.BadgeStyleable.BADGE,
                        0, 0);
        try {
            // Position 0 of the styleable holds the drawable reference; -1 means it is unset, and
            // badgeDrawable then stays null.
            int drawableId = a.getResourceId(0, -1);
            if(drawableId != -1) {
                badgeDrawable = AppCompatResources.getDrawable(getContext(), drawableId);
            }
            badgeEnabled = a.getBoolean(1, false);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            a.recycle();
        }
    }
    public final void updateBadge()
    {
        // Setting the flag again here lets a later bind show a badge that the else branch of
        // updateTextColors had hidden.
        badgeShown = true;
        if(titleView != null)
        {
            // The drawable goes in the end slot and is drawn with the bounds set earlier in
            // updateTextColors. Before the first bind titleView is null, so only the flag changes.
            titleView.setCompoundDrawables(null, null, badgeDrawable, null);
        }
    }
    @Override
    public final void updateTextColors(PreferenceViewHolder viewHolder)
    {
        super.updateTextColors(viewHolder);
        if(badgeDrawable != null && badgeShown) {
            // A line height of 48 px gives a 48 by 48 badge, 20 px from the text.
            int lineHeight = titleView.getLineHeight();
            badgeDrawable.setBounds(0, 0, lineHeight, lineHeight);
            titleView.setCompoundDrawablePadding(20);
            updateBadge();
        }
        else {
            // Once hidden, the badge stays off on later binds until updateBadge runs again, for
            // example through notifyChanged.
            badgeShown = false;
            if(titleView != null) {
                titleView.setCompoundDrawables(null, null, null, null);
            }
        }
    }
    @Override
    public final void notifyChanged() {
        updateBadge();
        super.notifyChanged();
    }
    /**
     * Same int conversion as the parent, made final here.
     */
    @Override
    public final boolean persistString(String value) {
        if(value != null) return persistInt(Integer.parseInt(value));
        return false;
    }
    @Override
    public final Object onGetDefaultValue(TypedArray a, int index) {
        return String.valueOf(a.getInt(index, 0));
    }
    @Override
    public final String getPersistedString(String defaultReturnValue) {
        return getSharedPreferences().contains(getKey()) ? String.valueOf(getPersistedInt(0)) : defaultReturnValue;
    }
    public ListIntegerPreferenceCompatBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super returns, so getContext() inside loadBadgeAttributes already has a
        // value.
        loadBadgeAttributes(context, attrs);
    }
    public ListIntegerPreferenceCompatBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBadgeAttributes(context, attrs);
    }
    public ListIntegerPreferenceCompatBadge(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadBadgeAttributes(context, attrs);
    }
}
