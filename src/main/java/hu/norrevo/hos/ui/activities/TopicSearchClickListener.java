/*
 * Click handler for the topic search screen, chosen by mode: mode 0 goes back through
 * onBackPressed, and any other mode opens the search.
 */
package hu.norrevo.hos.ui.activities;

import android.view.View;

public final class TopicSearchClickListener implements View.OnClickListener {
   public final int mode;
   public final ActivityTopicSearch search;

   public TopicSearchClickListener(final ActivityTopicSearch search, final int mode) {
      this.mode = mode;
      this.search = search;
   }

   @Override
   public final void onClick(final View view) {
      final ActivityTopicSearch search = this.search;
      switch (mode) {
         case 0: {
            search.onBackPressed();
            return;
         }
         default: {
            search.openSearch();
            return;
         }
      }
   }
}
