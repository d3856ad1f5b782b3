/*
 * Reacts to the outcome of a user-topics request made for a FragmentCommented screen. A failure
 * shows an error toast built from the server_error string in the fragment's activity, and a sync
 * reloads the fragment's adapter2.
 */
package app.sections;

import android.content.Context;

import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.user.UserTopicsCallback;
import hu.norrevo.hos.ui.fragments.section.FragmentCommented;

/**
 * Both callbackType values behave the same way. onFailed shows the server error toast, onSynced
 * reloads adapter2, and no branch depends on the type.
 */
public final class CommentedErrorListener implements UserTopicsCallback {
  public final FragmentCommented commented;
  public final int callbackType;

  @Override
  public final void onFailed() {
    switch (callbackType) {
      case 0:
        // requireActivity throws IllegalStateException if the fragment is no longer attached, so a
        // failure reported after the screen is gone ends here instead of showing a toast.
        Context error = commented.requireActivity();
        AppUtils.makeErrorToast(error, AppUtils.sanitizeForToast(error.getString(R.string.server_error)), 0).show();
        break;
      default:
        Context message = commented.requireActivity();
        AppUtils.makeErrorToast(message, AppUtils.sanitizeForToast(message.getString(R.string.server_error)), 0).show();
        break;
    }
  }

  @Override
  public final void onSynced() {
    switch (callbackType) {
      case 0:
        FragmentCommented fragment = commented;
        // Only adapter2 is reloaded, and the fragment's other views are left as they are.
        fragment.adapter2.reload();
        return;
      default:
        FragmentCommented fragmentCommented = commented;
        fragmentCommented.adapter2.reload();
        return;
    }
  }

  /**
   * The fragment is held strongly, so the listener keeps it reachable until the request lets go of
   * the callback.
   */
  public CommentedErrorListener(FragmentCommented commented, int callbackType) {
    this.callbackType = callbackType;
    this.commented = commented;
  }
}
