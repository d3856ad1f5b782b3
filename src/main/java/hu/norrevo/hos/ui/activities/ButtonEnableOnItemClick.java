/*
 * Enables the given button once any item in the adapter view is clicked; nothing here disables it
 * again.
 */
package hu.norrevo.hos.ui.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

public final class ButtonEnableOnItemClick implements AdapterView.OnItemClickListener {
   public final Button button;

   public ButtonEnableOnItemClick(final Button button) {
      this.button = button;
   }

   @Override
   public final void onItemClick(
         final AdapterView<?> parent,
         final View view,
         final int position,
         final long id) {
      button.setEnabled(true);
   }
}
