/*
 * Switches the topic search screen between two panels as the spinner selection changes: position 0
 * shows the primary panel, position 1 the secondary, and other positions do nothing. A switch runs
 * only when the panel to hide is visible, so selecting the current position again changes nothing.
 * The auto transition is inflated once and cached in the screen's transitionCache, and both
 * branches share it.
 */
package hu.norrevo.hos.ui.activities;

import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talrobex.isolated.R;

public final class SearchViewToggleListener implements AdapterView.OnItemSelectedListener {
   public final ActivityTopicSearch search;

   public SearchViewToggleListener(final ActivityTopicSearch search) {
      this.search = search;
   }

   @Override
   public final void onItemSelected(
         final AdapterView<?> adapterView,
         final View view,
         final int position,
         final long id) {
      final ActivityTopicSearch search = this.search;
      switch (position) {
         case 0: {
            // Checking visibility first avoids starting a transition when nothing would change.
            if (search.secondaryPanel.getVisibility() == View.VISIBLE) {
               final ViewGroup root = search.transitionRoot;
               final SparseArray<Transition> cache = search.transitionCache;
               // The resource id is the cache key. On a miss the transition is inflated and
               // stored, so later switches reuse the same instance.
               Transition transition = cache.get(R.transition.auto);
               if (transition == null) {
                  transition = TransitionInflater.from(search)
                        .inflateTransition(R.transition.auto);
                  cache.put(R.transition.auto, transition);
               }
               // The transition must begin before the visibility changes, so the framework records
               // the old state of both panels and animates the difference.
               TransitionManager.beginDelayedTransition(root, transition);
               search.secondaryPanel.setVisibility(View.GONE);
               search.primaryPanel.setVisibility(View.VISIBLE);
               return;
            }
            return;
         }
         case 1: {
            if (search.primaryPanel.getVisibility() == View.VISIBLE) {
               final ViewGroup root = search.transitionRoot;
               final SparseArray<Transition> cache = search.transitionCache;
               Transition transition = cache.get(R.transition.auto);
               if (transition == null) {
                  transition = TransitionInflater.from(search)
                        .inflateTransition(R.transition.auto);
                  cache.put(R.transition.auto, transition);
               }
               TransitionManager.beginDelayedTransition(root, transition);
               search.primaryPanel.setVisibility(View.GONE);
               search.secondaryPanel.setVisibility(View.VISIBLE);
               return;
            }
            return;
         }
         default: {
            return;
         }
      }
   }

   @Override
   public final void onNothingSelected(final AdapterView<?> adapterView) {
   }
}
