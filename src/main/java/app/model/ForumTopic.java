package app.model;

import android.content.Context;

import app.parcel.CountProvider;

/**
 * One changelog row: a change of a release, as HTML.
 */
public final class ForumTopic implements CountProvider {
    public final String text;
    public Boolean visible;
    /** The row's type attribute; rows of some types (e.g. "nonPro") are filtered out. */
    public String type;
    /** The flag AppUtils.filterByFlag keeps rows by. */
    public boolean flag;

    public ForumTopic(String text) {
        this.text = text;
    }

    public String toHtml(Context context) {
        return "&#8226; " + text;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
