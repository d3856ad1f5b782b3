/*
 * Switch preference with the same badge restriction and title and summary colour handling as the
 * seek-bar variant. A restricted switch is also reset to the default state declared in its
 * attributes. initFromAttributes runs at the end of each constructor with the style arguments that
 * constructor passes it. It reads the styled attributes only when the badge is enabled but not
 * allowed, and recycles them before calling setChecked.
 */
package hu.norrevo.hos.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.talrobex.misc.preference.SwitchPreferenceBadge;

import hu.norrevo.hos.data.api.ph.PHApplication;

import androidx.preference.PreferenceViewHolder;

import styleable.BadgeStyleable;

public class SwitchPreferenceBadgePH extends SwitchPreferenceBadge {
    public final static int[][] colorStateSets = new int[][]{new int[]{android.R.attr.state_enabled}, new int[]{-android.R.attr.state_enabled}, new int[]{-android.R.attr.state_checked}, new int[]{android.R.attr.state_pressed}};

    public SwitchPreferenceBadgePH(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initFromAttributes(attrs, defStyleAttr, defStyleRes);
    }

    public final void initFromAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (badgeEnabled) {
            if (PHApplication.shouldShowBadge()) {
                return; // no restriction
            }

            badgeShown = false;
            TypedArray a = getContext().obtainStyledAttributes(attrs, BadgeStyleable.preferenceAttrs,
                    defStyleAttr,
                    defStyleRes);

            // The first present of the two attribute indices wins, index 18 before index 11. When
            // neither has a value, the switch starts unchecked.
            Boolean defaultCheck;
            if (a.hasValue(18)) {
                defaultCheck = a.getBoolean(18, false);
            } else if (a.hasValue(11)) {
                defaultCheck = a.getBoolean(11, false);
            } else {
                defaultCheck = false;
            }

            // Recycled as soon as the value is read; the TypedArray must not be touched after
            // this.
            a.recycle();

            // Applies the declared default as the checked state, so a switch whose badge is hidden
            // starts from its attribute default.
            setChecked(defaultCheck);

        }
    }

    @Override
    public final void bindBadge(PreferenceViewHolder view) {
        super.bindBadge(view);

        // Only plain colours are replaced; a disabled title then shows its hint colour.
        if (!titleView.getTextColors()
                .isStateful()) {

            int[] colors = new int[]{titleView.getCurrentTextColor(), titleView.getCurrentHintTextColor(), titleView.getCurrentTextColor(), titleView.getCurrentTextColor()};

            final ColorStateList csl = new ColorStateList(colorStateSets, colors);
            titleView.setTextColor(csl);
        }

        if (!summaryView.getTextColors()
                .isStateful()) {

            int[] colors = new int[]{summaryView.getCurrentTextColor(), summaryView.getCurrentHintTextColor(), summaryView.getCurrentTextColor(), summaryView.getCurrentTextColor()};
            final ColorStateList csl = new ColorStateList(colorStateSets, colors);
            summaryView.setTextColor(csl);

        }


    }


    public SwitchPreferenceBadgePH(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        initFromAttributes(attrs, defStyleAttr, 0);
    }

    public SwitchPreferenceBadgePH(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(attrs, 0, 0);
    }

    public SwitchPreferenceBadgePH(Context context) {
        super(context, null, 0);
        badgeDrawable = null;
        titleView = null;
        summaryView = null;
        badgeShown = true;
        // With no attribute set and zero styles, the restricted path falls back to unchecked
        // unless the theme supplies one of the two indices.
        initFromAttributes(null, 0, 0);
    }


}
