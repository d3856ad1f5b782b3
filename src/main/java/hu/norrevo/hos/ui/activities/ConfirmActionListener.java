/*
 * On dialog confirmation, sends the selected ids to one of two server URLs through ForumRequests.
 * Mode 0 uses the first URL with callback mode 1; any other mode uses the second with callback
 * mode 2. CommentActionCallback gets this listener and the mode, so it can tell the two outcomes
 * apart.
 */
package hu.norrevo.hos.ui.activities;

import android.content.DialogInterface;

import app.forum.request.ForumRequests;

import java.util.Set;

public final class ConfirmActionListener implements DialogInterface.OnClickListener {
   public final int mode;
   public final ActivityComments comments;
   public final Set selectedIds;

   public ConfirmActionListener(final ActivityComments comments, final Set selectedIds, final int mode) {
      this.mode = mode;
      this.comments = comments;
      this.selectedIds = selectedIds;
   }

   @Override
   public final void onClick(final DialogInterface dialogInterface, final int i) {
      final int callbackMode;
      final String url;
      final Set ids = this.selectedIds;
      switch (mode) {
         case 0: {
            callbackMode = 1;
            url = "https://garrilia.hu/muvelet/hsz/torol.php";
            break;
         }
         default: {
            callbackMode = 2;
            url = "https://garrilia.hu/muvelet/hsz/visszaallit.php?";
        }
      }
      // Both modes use the same request method; only the URL and the callback mode differ.
      ForumRequests forumRequests = ForumRequests.instance;
      forumRequests.deletePrivateMessages(url, ids, new CommentActionCallback(this, callbackMode));
   }
}
