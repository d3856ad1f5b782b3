/*
 * Supplies the text-selection action mode for ActivityNewComment. It inflates the style menu
 * without the platform share item and sends the clear-span item to the activity's
 * removeFormatting. Every other item is left unhandled.
 */
package hu.norrevo.hos.ui.activities;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.talrobex.isolated.R;

public final class CommentActionModeCallback implements ActionMode.Callback {
    public final ActivityNewComment his;

    public CommentActionModeCallback(ActivityNewComment his) {
        this.his = his;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.style, menu);
        // The platform share entry is dropped after inflation, so it never appears in this
        // selection menu.
        menu.removeItem(android.R.id.shareText);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu was not changed after creation.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.clearSpan) {
            int selected = ActivityNewComment.NO_ACTION;
            this.his.removeFormatting();
            return true;
        }
        // Items other than clearSpan return false, so they fall through to the default handling.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }
}
