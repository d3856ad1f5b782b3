/*
 * Forwards a row click to TopicAdapter.openTopic with the topic and position fixed when the
 * listener was made, choosing the boolean argument from kind.
 */
package app.newslist;

import android.view.View;

import hu.norrevo.hos.data.models.Topic;

public final class TopicOpenClickListener implements View.OnClickListener {
    public final int kind;
    public final int position;
    public final TopicAdapter owner;
    public final Topic topic;

    /**
     * kind 0 calls openTopic with false. Every other kind passes true. The position is
     * captured when the listener is created.
     */
    public TopicOpenClickListener(TopicAdapter topicAdapter, Topic topic, int i, int i2) {
        this.kind = i2;
        this.owner = topicAdapter;
        this.topic = topic;
        // The position is stored here and not read again at click time, so a row that moved after
        // binding still passes this index.
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        int i2 = this.position;
        Topic topic = this.topic;
        TopicAdapter topicAdapter = this.owner;
        switch (i) {
            case 0:
                topicAdapter.openTopic(topic, i2, false);
                return;
            default:
                topicAdapter.openTopic(topic, i2, true);
                return;
        }
    }
}
