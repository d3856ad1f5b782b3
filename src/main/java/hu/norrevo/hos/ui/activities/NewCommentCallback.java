/*
 * Callback for the new-comment screen that does one of two jobs depending on kind. As a
 * ResultCallback, it passes each sent comment and its result to onCommentSent. For kinds 2 to 4
 * the third argument is forced to true; for other kinds it is true only when the screen's
 * opened_from is 4. showBackHint either shows a tinted snackbar asking for one more back press
 * (kind 0) or finishes with a null result.
 */
package hu.norrevo.hos.ui.activities;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.forum.request.ResultCallback;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.utils.DeviceSupport;
import hu.norrevo.hos.utils.ThemeColors;

public final class NewCommentCallback implements ResultCallback {

    public final ActivityNewComment comment;
    public final int kind;

    public NewCommentCallback(ActivityNewComment comment, int kind) {
        this.kind = kind;
        this.comment = comment;
    }

    @Override
    public void onResult(Comment comment, TextResult result) {
        boolean r;
        switch (kind) {
            case 2: {
                this.comment.onCommentSent(comment, result, true);
                break;
            }
            case 3: {
                this.comment.onCommentSent(comment, result, true);
                break;
            }
            case 4: {
                this.comment.onCommentSent(comment, result, true);
                break;
            }
            default:
                // Covers kind 0, kind 1 and any value above 4. For example, opened_from 4 passes
                // true and opened_from 3 passes false.
                r = this.comment.opened_from == 4;
                this.comment.onCommentSent(comment, result, r);
                break;
        }
    }

    public void showBackHint() {
        switch (kind) {
            case 0: {
                // The snackbar is anchored to the editor's parent view and stored in
                // comment.snackbar. It is tinted with the theme accent colour and then shown
                // through that stored field.
                Snackbar snackbar = Snackbar.make((View) comment.tUnEditText.getParent(),
                        "Még egy vissza gomb az írás megszakításához!", Snackbar.LENGTH_SHORT);
                comment.snackbar = snackbar;
                DeviceSupport.tintSnackbar(snackbar, ThemeColors.getAccentColor(snackbar.getContext()));
                comment.snackbar.show();
                break;
            }
            default:
                comment.finishWithResult(null, true);
        }
    }
}
