/*
 * Refreshes a WidgetConfigureActivity pager's drawable state each time its scroll state changes;
 * scroll and page-selected events are ignored.
 */
package hu.norrevo.hos.ui.activities;

import androidx.viewpager.widget.ViewPager;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final WidgetConfigureActivity activity;

    public PageChangeListener(WidgetConfigureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // Called on each change among idle, dragging and settling, so state-dependent drawables
        // redraw at every transition.
        this.activity.binding.pager.refreshDrawableState();
    }
}
