/*
 * Seek-bar preference that hides its badge when the badge is enabled but
 * PHApplication.shouldShowBadge() refuses it. On binding, it gives plain-coloured title and
 * summary views a colour state list whose disabled colour is the view's hint colour. Each
 * constructor runs the restriction after the superclass is built. The context-only constructor
 * first clears the views and marks the badge shown, and the restriction may then undo that.
 */
package hu.norrevo.hos.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.talrobex.misc.preference.SeekBarPreferenceBadge;

import hu.norrevo.hos.data.api.ph.PHApplication;

import androidx.preference.PreferenceViewHolder;

public class SeekBarPreferenceBadgePH extends SeekBarPreferenceBadge {
    /**
     * Shared by both colour lists: entry i of each colours array pairs with set i, and the first
     * matching set wins. An enabled view therefore takes entry 0 and a disabled one takes entry 1.
     */
    public final static int[][] colorStateSets = new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}, new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_pressed}};

    public SeekBarPreferenceBadgePH(Context context, AttributeSet attrs, int defStyleAttr,
                                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyBadgeRestriction();
    }

    public final void applyBadgeRestriction() {
        if (badgeEnabled) {
            if (PHApplication.shouldShowBadge()) {
                return; // no restriction
            }

            badgeShown = false;

        }
    }

    @Override
    public final void bindBadge(PreferenceViewHolder view) {
        super.bindBadge(view);

        // Skipped when the title already has a state list, so themed colours are left alone; the
        // check runs again on every bind.
        if (!titleView.getTextColors()
                .isStateful()) {

            int[] colors = new int[]{titleView.getCurrentTextColor(), titleView.getCurrentHintTextColor(), titleView.getCurrentTextColor(), titleView.getCurrentTextColor()};

            final ColorStateList csl = new ColorStateList(colorStateSets, colors);
            titleView.setTextColor(csl);
            // Read before the summary is rebuilt below, so the value view takes the summary's
            // current plain colour.
            valueView.setTextColor(summaryView.getCurrentTextColor());
        }

        if (!summaryView.getTextColors()
                .isStateful()) {

            int[] colors = new int[]{summaryView.getCurrentTextColor(), summaryView.getCurrentHintTextColor(), summaryView.getCurrentTextColor(), summaryView.getCurrentTextColor()};
            final ColorStateList csl = new ColorStateList(colorStateSets, colors);
            summaryView.setTextColor(csl);

        }


    }

    public SeekBarPreferenceBadgePH(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        applyBadgeRestriction();
    }

    public SeekBarPreferenceBadgePH(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBadgeRestriction();
    }

    public SeekBarPreferenceBadgePH(Context context) {
        super(context, null, 0);
        badgeDrawable = null;
        titleView = null;
        summaryView = null;
        valueView = null;
        badgeShown = true;
        applyBadgeRestriction();
    }


}
