/*
 * Loads the next batch of private messages while scrolling. When the last or first visible row is
 * the load-more text row and the state is DATA_CAN_LOAD, it switches the adapter to loading,
 * redraws that row and asks the adapter's host to load messages.
 */
package app.sections;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forum.request.ResultCode;
import app.newslist.MessageAdapter;

import com.talrobex.isolated.R;

import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages;

import java.util.Arrays;
import java.util.List;

public final class PrivateMessagesScrollListener extends RecyclerView.OnScrollListener {

	public final FragmentPrivateMessages fragment;

	public PrivateMessagesScrollListener(final FragmentPrivateMessages fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
		int itemCount = fragment.adapter4.getItemCount();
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
			if (fragment.adapter4.loadState == ResultCode.DATA_CAN_LOAD
					&& fragment.adapter4.getItemViewType(index) == R.layout.list_item_text_view) {
				MessageAdapter adapter = fragment.adapter4;
				// The state changes to DATA_LOADING before the request, so later scroll events
				// fail the DATA_CAN_LOAD check and cannot start a second load while this one runs.
				adapter.loadState = ResultCode.DATA_LOADING;
				adapter.notifyItemChanged(index);
				adapter.host.loadMessages();
				return;
			}
		}
	}

}
