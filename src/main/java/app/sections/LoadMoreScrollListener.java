/*
 * Loads the next page of a topics list while scrolling. On each scroll event it checks the last
 * visible position, then the first. If either position holds the load-more text row while the
 * adapter state is DATA_CAN_LOAD, it calls loadMore for that position once and stops.
 */
package app.sections;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forum.request.ResultCode;
import app.newslist.SubtopicAdapter;

import com.talrobex.isolated.R;

import java.util.Arrays;
import java.util.List;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

	public final TopicsFragment fragment;

	public LoadMoreScrollListener(final TopicsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
		int itemCount = fragment.adapter5.getItemCount();
		// An empty adapter has no row to test, so nothing is loaded.
		if (itemCount <= 0) {
			return;
		}
		final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
				.getLayoutManager();
		final int startIndex = linearLayoutManager.findFirstVisibleItemPosition();
		final List<Integer> positions = Arrays.asList(linearLayoutManager.findLastVisibleItemPosition(),
				startIndex);
		for (final int index : positions) {
			SubtopicAdapter adapter = fragment.adapter5;
			if (adapter.loadState == ResultCode.DATA_CAN_LOAD
					&& adapter.getItemViewType(index) == R.layout.list_item_text_view) {
				fragment.adapter5.loadMore(index);
				return;
			}
		}
	}
}
