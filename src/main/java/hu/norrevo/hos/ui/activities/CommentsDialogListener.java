/*
 * Handles clicks for several ActivityComments dialogs with one class. The action comes from the
 * mode given at construction, not from the button pressed. Mode 0 reloads the comments and mode 1
 * closes the activity. Any other mode leaves incognito, removes the title's icons and reloads.
 */
package hu.norrevo.hos.ui.activities;

import android.content.DialogInterface;

public final class CommentsDialogListener implements DialogInterface.OnClickListener {
    public final int which;
    public final ActivityComments comments;

    public CommentsDialogListener(ActivityComments comments, int which) {
        this.which = which;
        this.comments = comments;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The switch reads the field, not the parameter, so the same action runs whichever button
        // this listener is attached to.
        switch (this.which) {
            case 0:
                int defaultTitleIndex = ActivityComments.DEFAULT_INDEX;
                this.comments.reloadComments();
                return;

            case 1:
                int requestCode = ActivityComments.DEFAULT_INDEX;
                this.comments.finish();
                return;

            default:
                // The flag is cleared before reloadComments so that the reload runs in normal
                // mode.
                this.comments.incognito = false;
                this.comments.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                this.comments.reloadComments();
                return;
        }
    }
}
