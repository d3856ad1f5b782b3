/*
 * Handles the result of a comment delete or recover request for the comments screen, with kind
 * choosing the variant. Kind 0 expects an ActivityComments target; 1 and any other value expect a
 * ConfirmActionListener whose comments field is the screen. onResponse funnels the String response
 * into onFailure, so both outcomes share one path. That path runs the inherited onFailure first,
 * then reads result as a ResponseErrorState. It shows an error toast when failed is set, and
 * otherwise a success toast followed by a topic refresh.
 */
package hu.norrevo.hos.ui.activities;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import java.util.Collections;

import callbacks.TaskParameters;
import hu.norrevo.hos.data.models.ResponseErrorState;

public final class CommentActionCallback extends TaskParameters {
    public final int kind;
    public final Object target;

    public CommentActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFailure(String message) {
        switch (this.kind) {
            case 0:
                super.onFailure(message);
                // result is read only after super.onFailure(message) has run, and it must be a
                // ResponseErrorState or this cast throws.
                if (((ResponseErrorState) this.result).failed) {
                    AppUtils.makeErrorToastForResource(R.string.unsuccessfully_delete,
                            (ActivityComments) this.target).show();
                } else {
                    ActivityComments activityComments = (ActivityComments) this.target;
                    AppUtils.makeSuccessToastForResource(R.string.successfully_delete, activityComments).show();
                    // On success the delete button is hidden and the selection cleared with an
                    // empty set before the position is remembered and the topic refreshed.
                    activityComments.deleteFab.hide();
                    activityComments.onSelectionChanged(Collections.emptySet());
                    ActivityComments.rememberFirstVisibleItem(activityComments);
                    activityComments.refreshTopic();
                }
                return;
            case 1:
                super.onFailure(message);
                // Kind 1 and the recover branch also log the raw message to Crashlytics before
                // checking the result.
                FirebaseCrashlytics.getInstance().log(message);
                com.bumptech.glide.u5e8_2.ண(new RuntimeException("DELETE"));
                if (((ResponseErrorState) this.result).failed) {
                    AppUtils.makeErrorToastForResource(R.string.unsuccessfully_delete,
                            ((ConfirmActionListener) this.target).comments).show();
                } else {
                    ConfirmActionListener confirmActionListener = (ConfirmActionListener) this.target;
                    AppUtils.makeSuccessToastForResource(R.string.successfully_delete,
                            confirmActionListener.comments).show();
                    ActivityComments activityComments2 = confirmActionListener.comments;
                    activityComments2.deleteFab.hide();
                    activityComments2.onSelectionChanged(Collections.emptySet());
                    ActivityComments.rememberFirstVisibleItem(activityComments2);
                    activityComments2.refreshTopic();
                }
                return;
            default:
                super.onFailure(message);
                FirebaseCrashlytics.getInstance().log(message);
                com.bumptech.glide.u5e8_2.ண(new RuntimeException("RECOVER"));
                if (((ResponseErrorState) this.result).failed) {
                    AppUtils.makeErrorToastForResource(R.string.unsuccessfully_recover,
                            ((ConfirmActionListener) this.target).comments).show();
                } else {
                    ConfirmActionListener confirmActionListener2 = (ConfirmActionListener) this.target;
                    AppUtils.makeSuccessToastForResource(R.string.successfully_recover,
                            confirmActionListener2.comments).show();
                    ActivityComments activityComments3 = confirmActionListener2.comments;
                    // Recovering leaves the delete button and the selection as they are; only the
                    // position is remembered and the topic refreshed.
                    ActivityComments.rememberFirstVisibleItem(activityComments3);
                    activityComments3.refreshTopic();
                }
                return;
        }
    }

    @Override
    public final void onResponse(Object o) {
        // Every kind forwards the same way; the response must be a String, else the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                onFailure((String) o);
                return;
            case 1:
                onFailure((String) o);
                return;
            default:
                onFailure((String) o);
                return;
        }
    }
}
