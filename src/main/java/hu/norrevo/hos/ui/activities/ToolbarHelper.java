package hu.norrevo.hos.ui.activities;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The "toolbar hook" appearance setting: when on, the toolbar scrolls away with the list and comes
 * back on the first scroll up; when off, it stays pinned.
 */
public final class ToolbarHelper {

    private ToolbarHelper() {
    }

    public static void applyToolbarHook(Toolbar toolbar, AppBarLayout appBarLayout, boolean pinned) {
        if (!(toolbar.getLayoutParams() instanceof AppBarLayout.LayoutParams)) return;
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setScrollFlags(pinned ? 0
                : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        toolbar.setLayoutParams(params);
        if (pinned) appBarLayout.setExpanded(true, false);
    }
}
