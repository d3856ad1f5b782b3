/*
 * Reacts to ViewPager2 page events in one of three ways chosen by kind. It can collapse an app
 * bar, pass each event on to a list of other page-change callbacks, or refresh the comment
 * screen's paging controls and queue a hint bubble. Both fields are fixed at construction. The
 * no-argument constructor gives a forwarding dispatcher with an empty list, to which callbacks are
 * added from outside. Only kind 1 handles onPageScrolled, and kinds 0 and 1 handle scroll state
 * changes.
 */
package ui.dispatch;

import androidx.lifecycle.ViewModelProvider;

import com.melreto.bubbleshowcase.BubbleShowCaseQueue;
import com.melreto.bubbleshowcase.ShowcaseBuilder;
import com.talrobex.isolated.R;
import com.talrobex.misc.AppUtils;

import hu.norrevo.hos.ui.activities.ActivityComments;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Page-change listener whose behaviour is picked by kind. The target must match the kind
 * (an AppBarLayout, a List of callbacks, or ActivityComments), or the casts below throw
 * ClassCastException.
 */
public final class CallbackDispatcher extends ViewPager2.OnPageChangeCallback {

    // 0: collapses the target's elements, 1: forwards to a list of callbacks, other: updates the comments pager
    public final int kind;
    /**
     * Its runtime type depends on kind, and every callback reads it through a cast.
     */
    public final java.lang.Object target;

    public CallbackDispatcher(java.lang.Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @java.lang.Override
    public final void onPageSelected(int i) {
        java.lang.Object obj = this.target;
        switch (this.kind) {

            case 0: {
                AppBarLayout htmlElements = (AppBarLayout) obj ;
                htmlElements.setExpanded(false);
                return ;
            }

            case 1: {
                try {
                    // Callbacks run in list order, and each gets the same page index.
                    java.util.Iterator it = ((java.util.List) obj).iterator();
                    while (it.hasNext()) {
                        ((ViewPager2.OnPageChangeCallback) it.next()).onPageSelected(i);
                    }
                    return;
                } catch (java.util.ConcurrentModificationException e) {
                    throw new java.lang.IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
                }
            }

            
            default: {
                ActivityComments acitivtyComments = (ActivityComments) obj ;
                // The whole update, hint included, is skipped when AppUtils.isActivityValid
                // rejects the activity.
                if( AppUtils.isActivityValid(acitivtyComments) ) {
                    // Backward buttons are enabled past the first page and forward buttons before
                    // the last. With itemCount 5, page 0 disables first and prev and shows "1 /
                    // 5". Page 4 disables next and last and shows "5 / 5".
                    acitivtyComments.firstPageButton.setEnabled( i > 0 );
                    acitivtyComments.prevPageButton.setEnabled( i > 0 );
                    acitivtyComments.nextPageButton.setEnabled( i+1 < acitivtyComments.tabAdapter.itemCount );
                    acitivtyComments.lastPageButton.setEnabled( i+1 < acitivtyComments.tabAdapter.itemCount );
                    acitivtyComments.currentPositionText.setText( String.format( java.util.Locale.ENGLISH, "%d / %d", i+1, acitivtyComments.tabAdapter.itemCount ) );
                    acitivtyComments.currentPositionText.setEnabled(true);

                    ShowcaseBuilder showcaseBuilder = new ShowcaseBuilder(acitivtyComments);
                    // The fixed label is passed as a format argument to the long_click string
                    // resource.
                    showcaseBuilder.title = acitivtyComments.getString(R.string.long_click, "Hozzászólásra ugrás");
                    showcaseBuilder.setTargetView( acitivtyComments.currentPositionText );
                    showcaseBuilder.showOnceId = "GOTO_POS";
                    // A ViewModelProvider scoped to the activity returns the same queue on every
                    // page change, so hints from all selections share one queue. showNext then
                    // runs at once.
                    BubbleShowCaseQueue showCaseQueue = new ViewModelProvider(acitivtyComments).get(BubbleShowCaseQueue.class);
                    showCaseQueue.enqueue(showcaseBuilder);
                    showCaseQueue.showNext();
                }
            }

        }
    }

    @java.lang.Override
    public final void onPageScrolled(int i, float f, int i2) {

        java.lang.Object obj = this.target;
        // Kind 0 has no case here, so an app-bar dispatcher ignores scroll offsets.
        switch (this.kind) {

            case 1: {
            try {
                java.util.Iterator it = ((java.util.List) obj).iterator();
                while (it.hasNext()) {
                    ((ViewPager2.OnPageChangeCallback) it.next()).onPageScrolled(i, f, i2);
                }
                return;
            } catch (java.util.ConcurrentModificationException e) {
                throw new java.lang.IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
            }
            }

            
            default: {
                //DO NOTHING
            }

        }
    }

    @java.lang.Override
    public final void onPageScrollStateChanged(int i) {

        java.lang.Object obj = this.target;
        switch (this.kind) {

            // Kind 0 collapses the bar on scroll state changes as well as on selection, so it
            // hides as soon as a drag starts, before a page is chosen.
            case 0: {
                AppBarLayout htmlElements = (AppBarLayout) obj ;
                htmlElements.setExpanded(false);
                return ;
            }

            case 1: {
            try {
                java.util.Iterator it = ((java.util.List) obj).iterator();
                while (it.hasNext()) {
                    ((ViewPager2.OnPageChangeCallback) it.next()).onPageScrollStateChanged(i);
                }
                return;
            } catch (java.util.ConcurrentModificationException e) {
                throw new java.lang.IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e);
            }
            }

            
            default: {
                //DO NOTHING
            }

        }

    }

    /**
     * The list is raw, so an entry that is not a page-change callback fails only at the cast
     * during dispatch. Capacity 3 is only a starting size, and the list grows as needed.
     */
    public CallbackDispatcher() {
        this.kind = 1;
        this.target = new java.util.ArrayList(3);
    }

}
