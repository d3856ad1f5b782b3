/*
 * Click handler that opens comments through TopicAdapter.openTopicComments for the bound topic and
 * row position.
 */
package app.newslist;

import android.view.View;

import hu.norrevo.hos.data.models.Topic;

public final class TopicClickListener implements View.OnClickListener {
    public final int kind;
    public final TopicAdapter owner;
    public final Topic topic;
    public final int position;

    /**
     * Arguments come in the order adapter, topic, position, kind.
     */
    public TopicClickListener(TopicAdapter topicAdapter, Topic topic, int i, int i2) {
        this.kind = i2;
        this.owner = topicAdapter;
        this.topic = topic;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        int i2 = this.position;
        Topic topic = this.topic;
        TopicAdapter topicAdapter = this.owner;
        // Kind 0 passes false as the last argument and every other kind passes true, so only zero
        // versus nonzero matters.
        switch (i) {
            case 0:
                topicAdapter.openTopicComments(topic, i2, false);
                return;
            default:
                topicAdapter.openTopicComments(topic, i2, true);
                return;
        }
    }
}
