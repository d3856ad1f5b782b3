/*
 * Long-click handler that returns false, so the press is not consumed and the view's normal
 * handling goes on.
 */
package hu.norrevo.hos.ui.activities;

import android.view.View;

public final class IgnoringLongClickListener implements View.OnLongClickListener {

    public IgnoringLongClickListener() {
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
