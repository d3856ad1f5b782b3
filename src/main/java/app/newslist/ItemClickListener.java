/*
 * Handles a click on a message row for the Topic captured at bind time. Kind 0 asks the adapter's
 * host to show the delete dialog for it, and any other kind shares it through
 * TopicRowBinder.shareTopic using the clicked view's context.
 */
package app.newslist;

import android.view.View;

import hu.norrevo.hos.data.models.Topic;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final MessageAdapter fragment;
    public final Topic item;

    public ItemClickListener(MessageAdapter messageAdapter, Topic topic, int i) {
        this.kind = i;
        this.fragment = messageAdapter;
        this.item = topic;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Topic topic = this.item;
        MessageAdapter messageAdapter = this.fragment;
        switch (i) {
            case 0:
                messageAdapter.host.showDeleteDialog(topic);
                return;
            default:
                messageAdapter.getClass();
                TopicRowBinder.shareTopic(view.getContext(), topic);
                return;
        }
    }
}
