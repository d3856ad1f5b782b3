/*
 * Turns a dialog button press into one of four actions, chosen by the mode given at construction.
 * Modes 0 and 2 reload a comments page, mode 1 closes the comments screen as cancelled, and any
 * other mode logs out and finishes the home screen. The activity is cast to the type that the mode
 * expects, so a mismatched pairing throws ClassCastException at click time.
 */
package hu.norrevo.hos.ui.activities;

import android.content.DialogInterface;

import hu.norrevo.hos.data.api.ph.PHApplication;

public final class ActivityDialogClickListener implements DialogInterface.OnClickListener {
   public final int mode;
   public final BaseActivity activity;

   public ActivityDialogClickListener(final BaseActivity activity, final int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(final DialogInterface dialogInterface, final int i) {
      final BaseActivity activity = this.activity;
      switch (mode) {
         case 0: {
            final ActivityComments comments = (ActivityComments) activity;
            // Mode 0 reloads the page currently shown, and the handler gets that same page number.
            final int page = comments.topicDetailed.getCurrentPage();
            final int currentPage = comments.topicDetailed.getCurrentPage();
            comments.loadPage(page, new CommentsResultHandler(currentPage, comments, true));
            return;
         }
         case 1: {
            ActivityComments comments = (ActivityComments) activity;
            comments.finishCancelled();
            return;
         }
         case 2: {
            final ActivityComments comments = (ActivityComments) activity;
            // Mode 2 uses the last seen position both as the page to load and as the handler's
            // page.
            final int pageIndex = comments.lastSeenPosition;
            comments.loadPage(pageIndex, new CommentsResultHandler(pageIndex, comments, true));
            return;
         }
         default: {
            PHApplication.logout();
            ((ActivityHome) activity).finish();
         }
      }
   }
}
