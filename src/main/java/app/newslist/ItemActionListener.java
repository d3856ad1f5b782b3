package app.newslist;

import android.view.View;

import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.ui.fragments.section.FragmentCommented;

/**
 * Dispatches on action. 1 deletes a comment, 2 shares the topic, 0 copies its URL, and any other
 * value toggles the favourite.
 */
public final class ItemActionListener implements View.OnClickListener {

    /**
     * The action to perform when the listener is used.
     */
    public final int action;
    /**
     * Source topic of the click action.
     */
    public final Topic item;
    public final TopicAdapter owner;

    /**
     * Sets parameters of the action listener
     *
     * @param owner  parent of the listener
     * @param item   the source item
     * @param action the action to perform
     */
    public ItemActionListener(TopicAdapter owner, Topic item, int action) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 1:
                ((FragmentCommented) owner.host).confirmDeleteComment(item);
                break;
            case 2:
                TopicRowBinder.shareTopic(v.getContext(), item);
                break;
            case 0:
                TopicRowBinder.copyTopicUrl(item);
                break;
            default:
                owner.toggleFavourite(item);
        }
    }
}
