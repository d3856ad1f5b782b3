/*
 * Click handler that calls TopicAdapter.openTopic for the bound topic and row position, with the
 * last flag chosen by kind.
 */
package app.newslist;

import android.view.View;

import hu.norrevo.hos.data.models.Topic;

public final class TopicMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final TopicAdapter owner;
    public final Topic topic;
    public final int position;

    /**
     * Position is the third argument and kind the fourth, as in the sibling listeners.
     */
    public TopicMenuClickListener(TopicAdapter topicAdapter, Topic topic, int i, int i2) {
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
        // Kind 0 passes false; any other kind passes true.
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
