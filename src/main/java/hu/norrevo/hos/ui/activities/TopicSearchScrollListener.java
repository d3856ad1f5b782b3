package hu.norrevo.hos.ui.activities;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.isolated.R;

import listeners.ScrollListener;
import lists.TopicListAdapter;
import requests.ResultType;

import java.util.Arrays;

/**
 * Scroll listener that loads more results in {@link ActivityTopicSearch}.
 */
public final class TopicSearchScrollListener extends ScrollListener {

    public final ActivityTopicSearch activity;

    public TopicSearchScrollListener(final ActivityTopicSearch activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        // empty result set
        if (activity.adapter.getItemCount() <= 0) {
            return;
        }
        final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        final int lastPosition = manager.ᡱ();
        // load more when one of the two edge items is the loader row
        for (final int element : Arrays.asList(manager.ᇄ(), lastPosition)) {
            final TopicListAdapter adapter = activity.adapter;
            final ResultType state;
            // For adapter type 1 the load state is kept in items; otherwise it is kept in source.
            // Either way it is cast to ResultType.
            switch (adapter.type) {
                case 1:
                    state = (ResultType) adapter.items;
                    break;
                default:
                    state = (ResultType) adapter.source;
                    break;
            }
            // Loads only while more data can be fetched and the row at that position uses the
            // loader layout.
            if (state == ResultType.DATA_CAN_LOAD
                    && adapter.getItemViewType(element) == R.layout.list_item_text_view) {
                activity.adapter.loadMore(element);
                // Stops after one loadMore, so a single scroll event never triggers two loads.
                break;
            }
        }
    }
}
