/*
 * Routes a click to one of several comments-screen behaviours, chosen by the action code fixed at
 * construction: popping navigation, deleting the selected comments, expanding or collapsing the
 * title, paging the pager, scrolling the current page's list to either end, or opening a
 * page-picker dialog. The listener holds no state beyond the activity and the code. Every branch
 * reads or drives fields and helpers of that ActivityComments, so those views must exist before a
 * click arrives.
 */
package hu.norrevo.hos.ui.activities;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrobex.isolated.R;

import app.comments.ui.CommentAdapter;
import comments.CommentsPresenter;

import hu.norrevo.hos.ui.fragments.section.FragmentComments;
import hu.norrevo.hos.utils.DeviceUtils;
import hu.norrevo.hos.utils.ThemeColors;

/**
 * Click handler of the comment screen's controls; {@code action} selects the control.
 */
public final class CommentsClickListener implements View.OnClickListener {

    public final ActivityComments activity;
    /**
     * Codes 0 to 8 pick fixed actions; any other value, including a negative one, falls to the
     * page-picker branch.
     */
    public final int action;

    public CommentsClickListener(final ActivityComments activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                activity.popNavigation();
                break;
            }
            case 1: {
                activity.confirmDelete(activity.selectedComments);

                break;
            }
            case 2: {
                // Started before the title changes below, so the title's resize is animated on the
                // next layout pass.
                TransitionManager.beginDelayedTransition(activity.coordinatorLayout);

                // Reads whether the title is currently one line. Before API 29 there is no
                // isSingleLine getter, so a max-lines value of 1 is taken to mean single-line.
                boolean singleLineMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? activity.titleView.isSingleLine() : activity.titleView.getMaxLines() == 1;
                // Flips the state: a one-line title expands to unlimited lines with no ellipsis,
                // and an expanded title collapses to one line ending in an ellipsis.
                activity.titleView.setMaxLines(singleLineMode ? Integer.MAX_VALUE : 1);
                activity.titleView.setSingleLine(!singleLineMode);
                activity.titleView.setEllipsize(singleLineMode ? null : TextUtils.TruncateAt.END);
                // The parent is asked to lay out again so it re-measures around the title's new
                // height.
                activity.titleView.getParent().requestLayout();

                break;
            }
            case 3:
                // Cases 3 to 6 move to the first, previous, next and last page, all as zero-based
                // pager indexes.
                activity.viewPager.setCurrentItem(0);
                break;
            case 4:
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() - 1);
                break;
            case 5:
                activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1);
                break;
            case 6:
                // The last index is the page count minus one; for example, 5 pages give index 4.
                activity.viewPager.setCurrentItem(activity.getTabAdapter().itemCount - 1);
                break;
            case 7:
                LinearLayoutManager layoutManager = activity.currentFragment().layoutManager;
                if (layoutManager != null) {
                    // Scrolls to the first item with zero offset. Nothing happens while the
                    // current fragment has no layout manager.
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
                break;
            case 8:
                FragmentComments f = activity.currentFragment();
                CommentAdapter adapter = f.adapter;
                if (adapter != null) {
                    // Scrolls to the last comment at count minus one, so 30 comments scroll to
                    // position 29. Nothing happens while the adapter is unset.
                    f.recyclerView.scrollToPosition(adapter.getCommentCount() - 1);
                }
                break;
            default: {
                // The picker is not shown when there is exactly one page.
                if (activity.getTabAdapter().itemCount != 1) {

                    CommentsPresenter presenter = new CommentsPresenter(activity);


                    int dpValue = 16; // margin in dips
                    // 16 dp is converted to pixels and used as the wheel's left and right padding.
                    int d = DeviceUtils.dpToPx(dpValue);
                    presenter.model.getWheelView().setPadding(d, 0, d, 0);
                    presenter.setBackgroundColor(ThemeColors.resolveColorAttribute(activity, R.attr.colorListItemBackground));
                    presenter.model.getWheelView().setTextColor(ThemeColors.resolveColorAttribute(activity, android.R.attr.textColorPrimary));
                    presenter.model.getWheelView().setSelectedTextColor(ThemeColors.resolveColorAttribute(activity, android.R.attr.textColorPrimary));

                    presenter.model.setIndicatorColor(Color.GRAY);
                    presenter.positiveButton.setTextColor(ThemeColors.getAccentColor(activity));
                    presenter.positiveButton.setAllCaps(true);
                    presenter.negativeButton.setTextColor(ThemeColors.getAccentColor(activity));
                    presenter.negativeButton.setAllCaps(true);
                    final String pageText = "Oldal";
                    presenter.titleView.setText(pageText);
                    presenter.titleView.setTextColor(ThemeColors.resolveColorAttribute(activity, android.R.attr.textColorPrimary));
                    final int maxPage = activity.getTabAdapter().itemCount;

                    final int minPage = 1;
                    final int curPage = minPage;
                    // The wheel's values run from 1 up to the page count, for example 1 to 5 for
                    // five tabs.
                    presenter.model.setRange(minPage, maxPage, curPage);
                    // The wheel's default position is the pager's zero-based index, for example 2
                    // while the third page is shown.
                    presenter.model.getWheelView().setDefaultPosition(activity.viewPager.getCurrentItem());
                    // create() runs before display(). The list handler and the value formatter are
                    // attached only after the dialog is shown.
                    presenter.create();
                    presenter.display();
                    presenter.commentsList = new TopicActions(activity, 6);

                    presenter.model.getWheelView().setFormatter(new CommentsPageCallback(activity));
                }
            }
        }
    }
}
