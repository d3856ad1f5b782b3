/*
 * Preference with badges whose bind step gives title and summary state-based text colours when
 * they are not already stateful. The constructors that take style arguments reset the badge fields
 * and load badge attributes. Every constructor calls PHApplication.shouldShowBadge() when badges
 * are enabled.
 */
package hu.norrevo.hos.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.talrobex.misc.preference.PreferenceBadge;

import hu.norrevo.hos.data.api.ph.PHApplication;

import androidx.preference.PreferenceViewHolder;

public class PreferenceBadgePH extends PreferenceBadge {

    /**
     * Order decides which colour applies, because the first spec the view's state matches wins. An
     * enabled view therefore always takes the first colour, and a view that is not enabled takes
     * the second.
     */
    public static final int[][] STATE_COLORS = { { android.R.attr.state_enabled }, { -16842910 }, { -16842912 }, { android.R.attr.state_pressed } };

    /**
     * Resets the badge drawable and text view references, and marks the badge as shown, before
     * badge attributes are loaded.
     */
    public PreferenceBadgePH(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2) {
        super(paramContext, paramAttributeSet, paramInt1, paramInt2);
        this.badgeDrawable = null;
        this.titleView = null;
        this.summaryView = null;
        this.badgeShown = true;
        loadBadgeAttributes(paramContext, paramAttributeSet);
        if (this.badgeEnabled) {
            PHApplication.shouldShowBadge();
        }
    }

    public PreferenceBadgePH(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt, 0);
        this.badgeDrawable = null;
        this.titleView = null;
        this.summaryView = null;
        this.badgeShown = true;
        loadBadgeAttributes(paramContext, paramAttributeSet);
        if (this.badgeEnabled) {
            PHApplication.shouldShowBadge();
        }
    }

    /**
     * Wraps plain colours in a ColorStateList whose disabled entry is the hint colour. Once
     * wrapped, the list is stateful, so later binds leave it alone. Both text views must be set by
     * the superclass bind.
     */
    @Override
    public final void bindBadge(PreferenceViewHolder holder) {
        super.bindBadge(holder);
        if (!titleView.getTextColors().isStateful()) {

            final int[] disabledTextColors = new int[] { titleView.getCurrentTextColor(), titleView.getCurrentHintTextColor(),
                    titleView.getCurrentTextColor(), titleView.getCurrentTextColor() };
            this.titleView.setTextColor(new ColorStateList(STATE_COLORS, disabledTextColors));
        }

        if (!summaryView.getTextColors().isStateful()) {

            final int[] disabledTextColors = new int[] { summaryView.getCurrentTextColor(), summaryView.getCurrentHintTextColor(),
                    summaryView.getCurrentTextColor(), summaryView.getCurrentTextColor() };

            this.summaryView.setTextColor(new ColorStateList(STATE_COLORS, disabledTextColors));

        }

    }

    /**
     * Skips the field reset and the badge attribute loading that the other constructors perform.
     */
    public PreferenceBadgePH(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        if (this.badgeEnabled) {
            PHApplication.shouldShowBadge();
        }
    }

}
