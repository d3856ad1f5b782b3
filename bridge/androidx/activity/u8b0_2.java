/*
 * Bridge for the first-commit src/main/java/androidx/activity/u8b0_2.java, which stays excluded until everything it
 * references compiles, while its callers (DialogShowListener, ConnectionStateObserver, TextViewImageTarget) need the
 * class now. Same constructor and fields; it holds the ids whose code compiles with what is in the build (taken from
 * the first-commit file), other ids throw. Deleted when the first-commit file comes in.
 */
package androidx.activity;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talrobex.isolated.R;

/** Runs one of several deferred tasks, selected by the id given at construction, on its two captured values. */
public final class u8b0_2 implements Runnable {
  public final /* synthetic */ int 䀍;
  public final /* synthetic */ Object ୡ;
  public final /* synthetic */ Object 㢨;

  public u8b0_2(int i, Object obj, Object obj2) {
    this.䀍 = i;
    this.ୡ = obj;
    this.㢨 = obj2;
  }

  @Override
  public final void run() {
    switch (this.䀍) {
      case 24:
        // The search sheet opens fully expanded.
        DialogInterface dialogInterface = (DialogInterface) this.㢨;
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        if (bottomSheetDialog != null) {
          FrameLayout frameLayout = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
          if (frameLayout != null) {
            // 3 is BottomSheetBehavior.STATE_EXPANDED; a null dialog or a dialog without the sheet
            // view is left as is.
            BottomSheetBehavior.from(frameLayout).setState(3);
            return;
          }
        }
        return;
      default:
        throw new UnsupportedOperationException("u8b0_2 id " + this.䀍 + " is not in the build yet");
    }
  }
}
