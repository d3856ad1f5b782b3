/*
 * Debounced row tap for topic lists. For a subtopic adapter it opens comments when inlineComments
 * is set, and otherwise pushes a new TopicsFragment for the tapped topic. For a topic adapter it
 * opens that topic's comments. In both comment paths the boolean flag comes from
 * topic.isShownInList().
 */
package app.newslist;

import android.os.Bundle;

import app.sections.TopicsFragment;

import com.talrobex.misc.DebouncedClickListener;

import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.ui.activities.ActivityHome;

/**
 * Debounced row click. Kind 0 requires the owner to be a SubtopicAdapter, and any other kind a
 * TopicAdapter, or the cast fails.
 */
public final class TopicActionTask extends DebouncedClickListener {
    public final int kind;
    public final TopicRowBinder owner;
    public final Topic topic;
    public final int position;

    public TopicActionTask(TopicRowBinder topicRowBinder, Topic topic, int i, int i2) {
        this.kind = i2;
        this.owner = topicRowBinder;
        this.topic = topic;
        this.position = i;
    }

    @Override // com.talrobex.misc.DebouncedClickListener
    public final void onDebouncedClick() {
        int i = this.kind;
        int i2 = this.position;
        TopicRowBinder topicRowBinder = this.owner;
        Topic topic = this.topic;
        switch (i) {
            case 0:
                SubtopicAdapter topicAdapter2 = (SubtopicAdapter) topicRowBinder;
                // isShownInList decides the flag, so a listed topic takes the path that
                // openComments checks against shouldShowBadge.
                if (topicAdapter2.inlineComments) {
                    topicAdapter2.openComments(topic, i2, topic.isShownInList());
                    return;
                }
                TopicsFragment topicsFragment = (TopicsFragment) topicAdapter2.fragmentHost;
                TopicsFragment topicsFragment2 = new TopicsFragment();
                Bundle bundle = new Bundle();
                // The new fragment reads its topic from the TOPIC argument. The current host
                // fragment is used only to reach ActivityHome, whose app bar is expanded before
                // the new fragment is shown.
                bundle.putSerializable("TOPIC", topic);
                topicsFragment2.setArguments(bundle);
                ((ActivityHome) topicsFragment.getActivity()).appBarLayout.setExpanded(true);
                ((ActivityHome) topicsFragment.getActivity()).showFragment(topicsFragment2, true);
                return;
            default:
                boolean isShownInList = topic.isShownInList();
                ((TopicAdapter) topicRowBinder).openTopicComments(topic, i2, isShownInList);
                return;
        }
    }
}
