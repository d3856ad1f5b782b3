/*
 * Lets ActionBarDrawerToggle drive a Toolbar in place of an action bar. The toggle's up indicator
 * becomes the toolbar's navigation icon, and its description becomes the navigation content
 * description. The icon and description the toolbar had at construction are kept as the defaults
 * to fall back on.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;

/**
 * The drawer toggle's delegate over a toolbar: the arrow is the toolbar's navigation icon.
 */
public final class ToolbarDrawerDelegate implements ActionBarDrawerToggle.Delegate {
    public final Toolbar toolbar;
    public final Drawable defaultNavigationIcon;
    public final CharSequence defaultContentDescription;

    public ToolbarDrawerDelegate(Toolbar toolbar) {
        this.toolbar = toolbar;
        // Both defaults are read once here, so the toolbar's own icon and description must be set
        // before this delegate is built.
        this.defaultNavigationIcon = toolbar.getNavigationIcon();
        this.defaultContentDescription = toolbar.getNavigationContentDescription();
    }

    @Override
    public void setActionBarUpIndicator(Drawable upDrawable, int contentDescRes) {
        toolbar.setNavigationIcon(upDrawable);
        setActionBarDescription(contentDescRes);
    }

    @Override
    public void setActionBarDescription(int contentDescRes) {
        // 0 means no string resource, so the description captured at construction is restored
        // instead of being cleared.
        if (contentDescRes == 0) {
            toolbar.setNavigationContentDescription(defaultContentDescription);
        } else {
            toolbar.setNavigationContentDescription(contentDescRes);
        }
    }

    @Override
    public Drawable getThemeUpIndicator() {
        // Gives the icon captured at construction, not the icon the toolbar shows now, so the
        // toggle can restore the original arrow.
        return defaultNavigationIcon;
    }

    @Override
    public Context getActionBarThemedContext() {
        return toolbar.getContext();
    }

    @Override
    public boolean isNavigationVisible() {
        // The toolbar is treated as always showing its navigation button.
        return true;
    }
}
