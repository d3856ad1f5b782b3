/*
 * A switch preference that puts its badge inside the title text as an image span, rather than as a
 * compound drawable. bindBadge caches the title and summary views and then adds or strips the
 * badge. addBadge always strips first, and notifyChanged re-adds the badge after every base
 * notification, so the title ends up with at most one badge. addBadge and removeBadge are
 * synchronized on the preference. removeBadge finds the badge by the first U+FFFC
 * object-replacement character in the title.
 */
package com.talrobex.misc.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.SwitchPreference;
import androidx.appcompat.content.res.AppCompatResources;

import badge.Badgeable;

import androidx.preference.PreferenceViewHolder;

public class SwitchPreferenceBadge extends SwitchPreference implements Badgeable {
    public Drawable badgeDrawable = null;
    public TextView titleView = null;
    public TextView summaryView = null;
    public boolean badgeShown;
    public boolean badgeEnabled;
    public void bindBadge(PreferenceViewHolder viewHolder)
    {
        titleView = (TextView)viewHolder.findViewById(android.R.id.title);
        summaryView = (TextView)viewHolder.findViewById(android.R.id.summary);
        // The badge is added only when a drawable was loaded and it is not hidden; otherwise the
        // title is stripped and badgeShown is cleared.
        if(badgeDrawable != null && badgeShown) {
            // addBadge removes before adding, so one badge remains.
            addBadge();
        }
        else
        {
            removeBadge();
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
    // Appends the badge as an image span after a space at the end of the title.
    public final synchronized void addBadge()
    {
        removeBadge();
        // androidx's Preference.notifyChanged (every setChecked) lands here too: switches without a badge have no drawable.
        if(titleView == null || badgeDrawable == null) return;
        badgeShown = true;
        // A title "Wi-Fi" of 5 characters becomes "Wi-Fi" plus a space and U+FFFC, 7 characters in
        // all.
        CharSequence text = titleView.getText();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.insert(text.length(), " \ufffc");
        int lineHeight = titleView.getLineHeight();
        // The image span needs bounds to measure itself, so the badge is sized to one text line,
        // for example 48 by 48 px.
        badgeDrawable.setBounds(0, 0, lineHeight, lineHeight);
        ImageSpan iSpan = new ImageSpan(badgeDrawable);
        // The span covers only the last character, the placeholder at index 6 to 7 in the example,
        // and does not grow when text is inserted at either edge.
        builder.setSpan(iSpan, builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(builder);
    }
    // Cuts the title before the space and placeholder added by addBadge.
    public final synchronized void removeBadge()
    {
        // Before the first bind there is no view, and badgeShown is left unchanged.
        if(titleView == null) return;
        // addBadge sets this back to true right after, so only a direct removeBadge call or the
        // else branch of bindBadge leaves it false.
        badgeShown = false;
        CharSequence text = titleView.getText();
        String temp = String.valueOf(text);
        // The character before the placeholder is taken to be the space addBadge inserted. With
        // the placeholder at index 6 in "Wi-Fi" plus the badge, the title is cut to its first 5
        // characters, "Wi-Fi".
        int index = temp.indexOf("\ufffc");
        if(index >= 0)
        {
            int startMsgIndex = index-1;
            CharSequence msg = text.subSequence(0, startMsgIndex);
            titleView.setText(msg);
        }
    }
    @Override
    public final synchronized void notifyChanged() {
        // Runs the base notification first, which redraws the row, and then puts the span back on
        // the cached title view.
        super.notifyChanged();
        addBadge();
    }
    @Override
    public final void onBindViewHolder(PreferenceViewHolder viewHolder)
    {
        super.onBindViewHolder(viewHolder);
        bindBadge(viewHolder);
    }

    public SwitchPreferenceBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts true so the first bind adds the badge when a drawable exists.
        badgeShown = true;
        loadBadgeAttributes(context, attrs);
    }

    public SwitchPreferenceBadge(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        badgeShown = true;
        loadBadgeAttributes(context, attrs);
    }

    public SwitchPreferenceBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only context and attrs reach super, so defStyleAttr has no effect in this constructor.
        super(context, attrs);
        badgeShown = true;
        loadBadgeAttributes(context, attrs);
    }
}
