/*
 * Integer list preference with badges that replaces its value with one read from styled
 * attributes. This happens only when badges are enabled and PHApplication.shouldShowBadge()
 * returns false. Each constructor calls the superclass, then applyAttributes with the same style
 * arguments.
 */
package hu.norrevo.hos.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.talrobex.misc.preference.ListIntegerPreferenceCompatBadge;

import hu.norrevo.hos.data.api.ph.PHApplication;

import java.util.Arrays;

import styleable.BadgeStyleable;

public class ListIntegerPreferenceCompatBadgePH extends ListIntegerPreferenceCompatBadge {

    /**
     * The attribute at index 18 is preferred over index 11. The integer read is turned into a
     * string and looked up among the entry values. For example, an attribute value of 3 with entry
     * values {1, 3, 5} gives index 1 and sets the value to 3. A value not among the entries gives
     * index -1 and throws ArrayIndexOutOfBoundsException.
     */
    public final void applyAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (!this.badgeEnabled) {
            return;
        }
        if (!PHApplication.shouldShowBadge()) {
            final int[] PREFERENCE_BADGE = BadgeStyleable.PREFERENCE_BADGE;
            final TypedArray a = getContext().obtainStyledAttributes(attrs, PREFERENCE_BADGE, defStyleAttr, defStyleRes);
            String currentValue = null;
            if (a.hasValue(18)) {
                currentValue = String.valueOf(a.getInt(18, 0));
            } else if (a.hasValue(11)) {
                currentValue = String.valueOf(a.getInt(11, 0));
            }
            // Recycled before setValue, so the TypedArray is released whether or not a value was
            // found.
            a.recycle();
            if (currentValue != null) {
                setValue(String.valueOf(Arrays.stream(getEntryValues()).toArray()[findIndexOfValue(currentValue)]));
            }
        }
    }

    public ListIntegerPreferenceCompatBadgePH(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs, 0, 0);
    }

    public ListIntegerPreferenceCompatBadgePH(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs, defStyleAttr, 0);
    }

    public ListIntegerPreferenceCompatBadgePH(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(attrs, defStyleAttr, defStyleRes);
    }

}
