package styleable;

import com.talrobex.isolated.R;

/** Attribute arrays read by the badge preferences. */
public abstract class BadgeStyleable {

    /** Index 0: the badge drawable (prefBadgeDrawable), index 1: whether it is a Pro badge (prefBadgeEnabled). */
    public static final int[] BADGE = R.styleable.PrefBadge;

    /** The preference library's Preference attributes (index 11 android:defaultValue, 18 defaultValue). */
    public static final int[] PREFERENCE_BADGE = R.styleable.Preference;

    public static final int[] preferenceAttrs = R.styleable.Preference;

    /** ExpandableTextView's attributes, read by index (see attrs_d.xml). */
    public static final int[] EXPANDABLE_TEXT_VIEW = R.styleable.ExpandableTextView;
}
