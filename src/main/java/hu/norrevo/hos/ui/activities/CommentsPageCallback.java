/*
 * Serves the comments screen in two roles. It formats a page number as a label showing the range
 * of comment positions on that page. It also handles an activity result: the search bottom sheet
 * is expanded and, when PHApplication.shouldShowBadge() is true, the search input's history is
 * reloaded. The result's contents are never read.
 */
package hu.norrevo.hos.ui.activities;

import android.app.Dialog;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talrobex.isolated.R;

import app.fragments.SearchSheetFragment;
import hu.norrevo.hos.data.api.ph.PHApplication;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import wheel.TextFormatter;

import java.util.Locale;

public final class CommentsPageCallback implements TextFormatter, ActivityResultCallback {
   public final ActivityComments activityComments;

   public CommentsPageCallback(final ActivityComments activityComments) {
      this.activityComments = activityComments;
   }

   @Override
   public final String format(final Object page) {
      // Page labels are 1-based, so one is subtracted to get the index. Example: page 3 with 20
      // per page gives items 41 to 60; the end is capped at the topic size, so 55 comments shows
      // "#3 (41 - 55)".
      final int pageIndex = Integer.parseInt(page.toString()) - 1;
      final ActivityComments activityComments = this.activityComments;
      final int startItem = pageIndex * activityComments.topicDetailed.getCommentsPerPageSize() + 1;
      final int endItem = startItem + activityComments.topicDetailed.getCommentsPerPageSize() - 1;
      return String.format(Locale.ROOT, "#%s (%d - %d)", page,
            startItem,
            Math.min(endItem, activityComments.topicDetailed.getTopicSize()));
   }

   @Override
   public final void onActivityResult(final Object sender) {
      final ActivityResult pageInfo = (ActivityResult) sender;
      final ActivityComments activityComments = this.activityComments;
      // Skipped while the screen is finishing or when no search sheet is attached.
      if (!activityComments.isFinishing() &&
            (activityComments.searchFragment != null)) {
         final Dialog dialog = activityComments.searchFragment.getDialog();
         if (dialog != null) {
            // The sheet view is looked up inside the dialog; if the dialog or the view is missing,
            // the sheet state is left as it is.
            final FrameLayout bottomSheet =
                  dialog.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
               BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
         }
         final SearchSheetFragment searchFragment = activityComments.searchFragment;
         if (PHApplication.shouldShowBadge()) {
            searchFragment.searchInput.loadHistory();
         }
      }
   }
}
