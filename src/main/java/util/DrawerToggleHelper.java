/*
 * Implements the drawer toggle delegate on top of the activity's platform action bar. Each method
 * fetches getActionBar() again. When the activity has no action bar, the setters do nothing,
 * isNavigationVisible returns false, and the themed context falls back to the activity itself.
 */
package util;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBarDrawerToggle;

/**
 * The drawer toggle's delegate over the platform action bar of an activity (no toolbar given and no
 * delegate from the activity).
 */
public final class DrawerToggleHelper implements ActionBarDrawerToggle.Delegate {
    public final Activity activity;
    public final int kind;

    public DrawerToggleHelper(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
        // With no action bar, both the indicator and its description are skipped.
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(upDrawable);
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    @Override
    public void setActionBarDescription(int contentDescRes) {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(contentDescRes);
        }
    }

    @Override
    public Drawable getThemeUpIndicator() {
        // Reads homeAsUpIndicator from the action bar style within the themed context, and
        // recycles the array once the drawable has been taken out.
        TypedArray a = getActionBarThemedContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
        Drawable result = a.getDrawable(0);
        a.recycle();
        return result;
    }

    @Override
    public Context getActionBarThemedContext() {
        ActionBar actionBar = activity.getActionBar();
        return actionBar != null ? actionBar.getThemedContext() : activity;
    }

    @Override
    public boolean isNavigationVisible() {
        ActionBar actionBar = activity.getActionBar();
        // True only when the DISPLAY_HOME_AS_UP bit is set in the display options; for example,
        // options of just DISPLAY_SHOW_TITLE give false.
        return actionBar != null && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }
}
