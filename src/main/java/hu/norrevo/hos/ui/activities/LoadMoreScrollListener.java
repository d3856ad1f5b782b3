/*
 * Triggers paging in the hardware item search list. On each scroll it looks at the first and last
 * visible rows. It asks the adapter to load more when one of those rows uses the text-view item
 * layout and the adapter's state allows more data.
 */
package hu.norrevo.hos.ui.activities;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.isolated.R;

import app.changelog.ChangelogAdapter;
import app.forum.request.ResultCode;

import java.util.Arrays;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final ActivityHwItemSearch search;

    public LoadMoreScrollListener(ActivityHwItemSearch search) {
        this.search = search;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // An empty adapter never loads more, so no positions are queried on an empty list.
        if (search.adapter.getItemCount() <= 0) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // Checks the first visible position, then the last, and stops at the first one that
        // triggers a load, so loadMore runs at most once per scroll event.
        for (final int i : Arrays.asList(layoutManager.findFirstVisibleItemPosition(), lastVisiblePosition)) {
            ChangelogAdapter adapter = search.adapter;
            ResultCode canLoad;
            // Adapters of type 1 keep their load state in items; all other types keep it in
            // loadState.
            switch (adapter.type) {
                case 1:
                    canLoad = (ResultCode) adapter.items;
                    break;
                default:
                    canLoad = (ResultCode) adapter.loadState;
            }
            if (canLoad == ResultCode.DATA_CAN_LOAD && adapter.getItemViewType(i) == R.layout.list_item_text_view) {
                search.adapter.loadMore(i);
                break;
            }
        }
    }
}
