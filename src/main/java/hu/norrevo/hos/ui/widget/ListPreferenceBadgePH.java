/*
 * List preference with badges that gives its title and summary state-based text colours and can
 * replace its value from styled attributes. The constructors that take style arguments reset the
 * badge fields, load badge attributes and then call applyAttributes. The two-argument constructor
 * only calls applyAttributes after the superclass. At bind time, each text view whose colours are
 * not already stateful gets a ColorStateList.
 */
package hu.norrevo.hos.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.talrobex.misc.preference.ListPreferenceBadge;

import hu.norrevo.hos.data.api.ph.PHApplication;

import java.util.Arrays;

import androidx.preference.PreferenceViewHolder;

import styleable.BadgeStyleable;

public class ListPreferenceBadgePH extends ListPreferenceBadge {

    /**
     * State specs are matched in order: enabled, not enabled, not checked, pressed. The first
     * matching spec wins, so an enabled view always takes the first colour and a disabled one the
     * second.
     */
    public static final int[][] STATE_COLORS = { { android.R.attr.state_enabled }, { -android.R.attr.state_enabled },
            { -android.R.attr.state_checked }, { android.R.attr.state_pressed } };

    public ListPreferenceBadgePH(Context paramContext, AttributeSet paramAttributeSet, int paramInt1, int paramInt2) {
        super(paramContext, paramAttributeSet, paramInt1, paramInt2);
        // Badge fields are reset and badge attributes loaded before applyAttributes, which checks
        // badgeEnabled.
        this.badgeDrawable = null;
        this.titleView = null;
        this.summaryView = null;
        this.badgeShown = true;
        loadBadgeAttributes(paramContext, paramAttributeSet);
        applyAttributes(paramAttributeSet, paramInt1, paramInt2);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
    }

    /**
     * titleView and summaryView are read after the superclass bind and must be non-null by then.
     */
    @Override
    public final void bindBadge(PreferenceViewHolder holder) {
        super.bindBadge(holder);
        if (!titleView.getTextColors().isStateful()) {

            // The disabled entry takes the hint colour and every other entry the current colour.
            // For example, a grey title with a lighter hint shows the lighter colour when the
            // preference is disabled.
            final int[] disabledTextColors = new int[] { titleView.getCurrentTextColor(), titleView.getCurrentHintTextColor(),
                    titleView.getCurrentTextColor(), titleView.getCurrentTextColor() };
            this.titleView.setTextColor(new ColorStateList(STATE_COLORS, disabledTextColors));
        }

        // The summary gets the same treatment. A wrapped list is stateful, so later binds leave
        // both views as they are.
        if (!summaryView.getTextColors().isStateful()) {

            final int[] disabledTextColors = new int[] { summaryView.getCurrentTextColor(), summaryView.getCurrentHintTextColor(),
                    summaryView.getCurrentTextColor(), summaryView.getCurrentTextColor() };

            this.summaryView.setTextColor(new ColorStateList(STATE_COLORS, disabledTextColors));

        }

    }

    /**
     * Reads a string, preferring index 18 over 11, and sets the matching entry value. Because the
     * lookup returns that same entry, the value set equals the attribute string. A string not
     * among the entry values gives index -1 and throws ArrayIndexOutOfBoundsException.
     */
    public final void applyAttributes(AttributeSet paramAttributeSet, int paramInt1, int paramInt2) {
        if (!this.badgeEnabled) {
            return;
        }
        if (!PHApplication.shouldShowBadge()) {
            int[] arrayOfInt = BadgeStyleable.PREFERENCE_BADGE;
            TypedArray mTypedArray = getContext().obtainStyledAttributes(paramAttributeSet, arrayOfInt, paramInt1, paramInt2);
            String badgeShown = null;
            if (mTypedArray.hasValue(18)) {
                badgeShown = mTypedArray.getString(18);
            } else if (mTypedArray.hasValue(11)) {
                badgeShown = mTypedArray.getString(11);
            }
            mTypedArray.recycle();
            if (badgeShown != null) {
                setValue(String.valueOf(Arrays.stream(getEntryValues()).toArray()[findIndexOfValue(badgeShown)]));
            }
        }
    }

    /**
     * Unlike the other constructors, this one does not reset the badge fields or load badge
     * attributes before applyAttributes.
     */
    public ListPreferenceBadgePH(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        applyAttributes(paramAttributeSet, 0, 0);
    }

    public ListPreferenceBadgePH(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt, 0);
        this.badgeDrawable = null;
        this.titleView = null;
        this.summaryView = null;
        this.badgeShown = true;
        loadBadgeAttributes(paramContext, paramAttributeSet);
        applyAttributes(paramAttributeSet, paramInt, 0);
    }

}
