package hu.norrevo.hos.ui.activities;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.isolated.R;

import app.changelog.ChangelogAdapter;
import app.forum.request.ResultCode;

import java.util.Arrays;

/**
 * Scroll listener that loads more results in {@link ActivityTopicSearch}.
 */
public final class TopicSearchScrollListener extends RecyclerView.OnScrollListener {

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
        final int lastPosition = manager.findLastVisibleItemPosition();
        // load more when one of the two edge items is the loader row
        for (final int element : Arrays.asList(manager.findFirstVisibleItemPosition(), lastPosition)) {
            final ChangelogAdapter adapter = activity.adapter;
            final ResultCode state;
            // For adapter type 1 the load state is kept in items; otherwise it is kept in loadState.
            // Either way it is cast to ResultCode.
            switch (adapter.type) {
                case 1:
                    state = (ResultCode) adapter.items;
                    break;
                default:
                    state = (ResultCode) adapter.loadState;
                    break;
            }
            // Loads only while more data can be fetched and the row at that position uses the
            // loader layout.
            if (state == ResultCode.DATA_CAN_LOAD
                    && adapter.getItemViewType(element) == R.layout.list_item_text_view) {
                activity.adapter.loadMore(element);
                // Stops after one loadMore, so a single scroll event never triggers two loads.
                break;
            }
        }
    }
}
