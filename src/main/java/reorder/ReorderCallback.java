package reorder;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

import app.newslist.TopicAdapter;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.utils.AbstractHelperHolder;
import recycler.BaseViewHolder;

/**
 * Drag-to-reorder for a user topic list (commented topics, favourites). While {@link #locked} is
 * true a long press picks a row up, and dropping it moves the topic in the stored list of the
 * adapter's topic type, so the order saved on leaving reorder mode is the one shown.
 */
public final class ReorderCallback extends AbstractHelperHolder {
    public final TopicAdapter adapter;
    /** True while reorder mode is on (dragging allowed). */
    public boolean locked;

    public ReorderCallback(TopicAdapter adapter) {
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return locked;
    }

    @Override
    public boolean onMove(BaseViewHolder source, BaseViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        List topics = UserTopicsProvider.store.getTopics(adapter.getTopicType());
        // The footer row (shown while the list is not loaded) is not a topic and can't be swapped.
        if (from < 0 || to < 0 || from >= topics.size() || to >= topics.size()) {
            return false;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(topics, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(topics, i, i - 1);
            }
        }
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(BaseViewHolder viewHolder, int direction) {
    }
}
