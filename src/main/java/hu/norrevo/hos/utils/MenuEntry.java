package hu.norrevo.hos.utils;

import android.content.Context;

import uk.co.markormesher.android_fab.SpeedDialMenuItem;

/**
 * One speed-dial entry of the comments screen's floating button: an icon and a label, each given as a
 * resource or set by hand on the fields.
 */
public final class MenuEntry extends SpeedDialMenuItem {

    public MenuEntry() {
    }

    public MenuEntry(int iconRes, int titleRes, Context context) {
        this.context = context;
        this.icon = context.getResources().getDrawable(iconRes, context.getTheme());
        this.title = context.getString(titleRes);
    }
}
