package app.newslist;

import android.view.View;

import hu.norrevo.hos.ui.fragments.section.FragmentFavourites;

import hu.norrevo.hos.data.models.Topic;

/**
 * Kind 0 hands the topic to the adapter's host, which must implement FragmentFavourites. Any other
 * kind shares the topic URL using the clicked view's context.
 */
public final class TopicActionClickListener implements View.OnClickListener {
    public final int kind;
    public final TopicAdapter owner;
    public final Topic topic;

    public TopicActionClickListener(TopicAdapter topicAdapter, Topic topic, int i) {
        this.kind = i;
        this.owner = topicAdapter;
        this.topic = topic;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        Topic topic = this.topic;
        TopicAdapter topicAdapter = this.owner;
        switch (i) {
            case 0:
                ((FragmentFavourites) topicAdapter.host).showDeleteConfirmation(topic);
                return;
            default:
                TopicRowBinder.shareTopic(view.getContext(), topic);
                return;
        }
    }
}
