/*
 * Handles a composer menu item by kind: kind 0 removes formatting, any other kind clears the
 * comment text field. It always returns true, so the click counts as consumed.
 */
package hu.norrevo.hos.ui.activities;

import android.view.MenuItem;

/**
 * Menu item click handler for {@link ActivityNewComment}.
 */
public final class CommentMenuListener implements MenuItem.OnMenuItemClickListener {

    public final ActivityNewComment activity;
    public final int kind;

    public CommentMenuListener(final ActivityNewComment activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        switch (kind) {
            case 0:
                activity.removeFormatting();
                break;
            default:
                activity.tUnEditText.setText("");
                break;
        }
        return true;
    }
}
