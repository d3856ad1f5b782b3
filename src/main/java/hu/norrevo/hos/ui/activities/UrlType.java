/*
 * Reloads a comments page when a dialog button is clicked, whichever button it was. It takes the
 * activity from the given handler and calls loadPage with the stored request code and a new
 * CommentsResultHandler built from the same code and flag.
 */
package hu.norrevo.hos.ui.activities;

import android.content.DialogInterface;

public final class UrlType implements DialogInterface.OnClickListener {

    public final CommentsResultHandler kind;
    public final int requestCode;
    public final boolean flag;

    public UrlType(final CommentsResultHandler kind, final int requestCode, final boolean flag) {
        this.kind = kind;
        this.requestCode = requestCode;
        this.flag = flag;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final ActivityComments comments = kind.comments;
        comments.loadPage(requestCode,
                new CommentsResultHandler(requestCode, comments, flag));
    }

}
