package app.comments.ui;

import com.talrobex.misc.AppUtils;

import app.forum.request.ThreadCallback;
import app.forum.request.ResultCode;
import errors.ErrorMessages;
import hu.norrevo.hos.data.models.TopicThread;
import hu.norrevo.hos.ui.activities.ActivityComments;

/**
 * A link to one comment of the open topic (LinkClickHandler): the loaded comment is shown alone
 * on top of the reader, and the loading dialog closes.
 */
public final class LinkCommentCallback implements ThreadCallback {

    public final ActivityComments comments;
    public final String url;
    public final boolean sameTopic;

    public LinkCommentCallback(ActivityComments comments, String url, boolean sameTopic) {
        this.comments = comments;
        this.url = url;
        this.sameTopic = sameTopic;
    }

    @Override
    public void onResponse(TopicThread thread, ResultCode resultCode) {
        // The answer can come after the screen is gone.
        if (!AppUtils.isActivityValid(comments)) {
            return;
        }
        comments.progressDialog.setOnCancelListener(null);
        comments.progressDialog.dismiss();
        if (resultCode != ResultCode.OK || thread == null || thread.getSortedComments().isEmpty()) {
            AppUtils.makeErrorToastForResource(ErrorMessages.getErrorStringRes(resultCode == null ? ResultCode.ERROR_LOAD : resultCode), comments).show();
            return;
        }
        ExpandableCommentAdapter adapter = new ExpandableCommentAdapter(comments);
        adapter.items.addAll(thread.getSortedComments());
        adapter.notifyDataSetChanged();
        comments.navigationStack.add(adapter);
        comments.showTopOfStack();
    }
}
