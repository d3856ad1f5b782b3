/*
 * Click handler for a topic row's open buttons. It passes the bound topic and row position to the
 * adapter's openComments, which clears the selection and starts the comments screen.
 */
package app.newslist;

import android.view.View;

import hu.norrevo.hos.data.models.Topic;

/**
 * SubtopicAdapter binds kind 0 to the normal-mode button and kind 1 to the incognito button.
 * openComments receives false or true accordingly.
 */
public final class CommentsClickListener implements View.OnClickListener {
    public final int kind;
    public final SubtopicAdapter owner;
    public final Topic topic;
    public final int position;

    /**
     * Arguments come in the order adapter, topic, position, kind. Swapping the two ints would open
     * the wrong row or the wrong mode.
     */
    public CommentsClickListener(SubtopicAdapter topicAdapter2, Topic topic, int i, int i2) {
        this.kind = i2;
        this.owner = topicAdapter2;
        this.topic = topic;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        int i2 = this.position;
        Topic topic = this.topic;
        SubtopicAdapter topicAdapter2 = this.owner;
        switch (i) {
            case 0:
                topicAdapter2.openComments(topic, i2, false);
                return;
            default:
                topicAdapter2.openComments(topic, i2, true);
                return;
        }
    }
}
