/*
 * Receives a loaded thread for ActivityComments and pushes a new adapter onto the activity's
 * navigation stack, in one of two modes chosen by kind. Kind 0 shows the sorted comments through a
 * CommentAdapter and sets a fixed subtitle with the answer's id. Any other kind shows the given
 * comment together with its answers through an ExpandableCommentAdapter, ordered by an appearance
 * setting. Both modes first check the activity and dismiss its progress dialog, then call
 * showTopOfStack(). On a non-OK result they show an error toast instead.
 */
package hu.norrevo.hos.ui.activities;

import android.widget.Toast;

import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import app.comments.ui.ExpandableCommentAdapter;
import app.comments.ui.CommentAdapter;
import app.comments.ui.CommentListAdapter;
import errors.ErrorMessages;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.TopicThread;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;
import app.forum.request.ThreadCallback;
import app.forum.request.ResultCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles loaded comments for {@link ActivityComments}.
 */
public final class CommentsLoadCallback implements ThreadCallback {

    public final ActivityComments activity;
    public final Comment answer;
    public final int kind;

    public CommentsLoadCallback(final ActivityComments activity, final Comment answer, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.answer = answer;
    }

    @Override
    public final void onResponse(final TopicThread forumTopic, final ResultCode result) {
        switch (kind) {
            case 0:
                // Skips all UI work when AppUtils.isActivityValid rejects the activity, since the
                // response can arrive after the activity is gone.
                if (AppUtils.isActivityValid(activity)) {
                    activity.progressDialog.setOnCancelListener(null);
                    activity.progressDialog.dismiss();
                    if (result == ResultCode.OK) {
                        final CommentAdapter commentListAdapter = new CommentAdapter(activity,
                                activity.headerRecycler);
                        // The result code is passed along with the sorted comments so the adapter
                        // receives the load outcome too.
                        commentListAdapter.updateData(forumTopic.getSortedComments(), result);
                        activity.navigationStack.add(commentListAdapter);
                        final String tagFormat = "El\u0151zm\u00e9nyek: #";
                        // The subtitle is the fixed prefix plus the id; for example id 42 gives
                        // the prefix followed by 42.
                        activity.toolbar.setSubtitle(tagFormat + answer.getId());
                        activity.showTopOfStack();
                    } else {
                        final PHApplication app = PHApplication.instance;
                        // This mode builds its toast with the application instance, while the
                        // other mode uses the activity.
                        AppUtils.makeErrorToastForResource(ErrorMessages.getErrorStringRes(result), app).show();
                    }
                }
                break;
            default:
                if (AppUtils.isActivityValid(activity)) {
                    activity.progressDialog.dismiss();
                    if (result == ResultCode.OK) {
                        final List answers = forumTopic.getSortedComments();
                        // An OK result with no answers only shows a toast and pushes nothing, so
                        // the current view stays on screen.
                        if (answers.size() == 0) {
                            AppUtils.makeSuccessToast(activity, "Nem \u00e9rkezett hozz\u00e1sz\u00f3l\u00e1s!").show();
                        } else {
                            // show the comment followed by its answers
                            final CommentListAdapter commentListAdapter = new ExpandableCommentAdapter(activity);
                            // The comment goes first so that, in the default order, it heads its
                            // answers.
                            ArrayList items = new ArrayList<>();
                            items.add(answer);
                            items.addAll(answers);
                            // if date order changed, reverse items
                            if (!SettingsAppearance.themePreference()) {
                                // Reversing moves the comment to the end; for example [c, a1, a2]
                                // becomes [a2, a1, c].
                                Collections.reverse(items);
                            }
                            commentListAdapter.items.addAll(items);
                            // Items were added straight to the list, so a notify has to be
                            // scheduled for the view to refresh.
                            commentListAdapter.scheduleNotify();
                            activity.navigationStack.add(commentListAdapter);
                            final String tagFormat = activity.getString(R.string.answers_to);
                            // The subtitle becomes the answers_to string, then ": #" and the id,
                            // for example ": #42".
                            activity.toolbar.setSubtitle(tagFormat + ": #" + answer.getId());
                            activity.showTopOfStack();
                        }
                    } else {
                        // The error string is passed through sanitizeForToast before it is shown.
                        AppUtils.makeErrorToast(activity,
                                        AppUtils.sanitizeForToast(activity.getString(ErrorMessages.getErrorStringRes(result))),
                                        Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                break;
        }
    }

}
