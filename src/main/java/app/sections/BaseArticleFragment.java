/*
 * Base for paged news lists. A subclass turns the "dom" argument into a start URL in selectSource;
 * fetchPage then asks ForumRequests for the page at pageUrl, and the result comes back through
 * onResult. Each result may advance pageUrl to the next page, appends its items to the NewsAdapter
 * and updates the adapter's status row. Pull-to-refresh clears the list, resets the source and
 * pageIndex and fetches again. A preload scroll listener is added only when the appearance setting
 * allows it.
 */
package app.sections;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import app.forum.request.ForumRequests;
import app.forum.request.ResultCode;
import app.fragments.SwipeRefreshListFragment;
import app.newslist.NewsAdapter;

import com.talrobex.misc.AppUtils;
import com.talrobex.misc.ConnectivityReceiver;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.TopicListResult;
import hu.norrevo.hos.data.models.NewsItem;
import hu.norrevo.hos.data.models.ResultCallback;
import hu.norrevo.hos.ui.activities.ActionDelegate;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;
import hu.norrevo.hos.utils.DeviceSupport;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseArticleFragment extends SwipeRefreshListFragment implements
		ResultCallback {

	/**
	 * Registered in a field initializer because the activity-result API needs registration before
	 * the fragment is started; ActionDelegate with kind 1 receives the result.
	 */
	public final ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			new ActionDelegate(this, 1));

	/**
	 * selectSource sets this, and each result with a non-empty next URL moves it forward; every
	 * fetchPage call requests this value.
	 */
	public String pageUrl;

	public int pageIndex = 0;

	public final NewsAdapter listAdapter = new NewsAdapter(this);

	public final void openItem(final NewsItem item, boolean openInComments) {
		// There are three cases. With comments requested and a kind of 0 or less, the item path is
		// prefixed with the site address and loaded through the launcher. With comments requested
		// and a positive kind, the comments activity opens for the topic id. Otherwise the item
		// URL is opened directly.
		if (openInComments && item.getKind() <= 0) {
			String link = "https://garrilia.hu" + item.getPath();
			ForumRequests.loadPage(getActivity(), launcher, link);
		} else if (openInComments) {
			ActivityComments.start(getActivity(), 9, item.getTopicId());
		} else {
			DeviceSupport.openUrl(getActivity(), item.getUrl());
		}
	}

	@Override
	public final String getScreenName() {
		return null;
	}

	@Override
	public final void requestRefresh() {
		fetchPage();
	}

	public final void fetchPage() {
		ForumRequests.loadNews(pageIndex, this, this, pageUrl);
	}

	public final void onLoadMore() {
		fetchPage();
	}

	@Override
	public final void onResult(TopicListResult request) {
		// TextUtils.isEmpty treats null and "" alike; either one keeps the current pageUrl.
		if (!TextUtils.isEmpty(request.getNextUrl())) {
			this.pageUrl = request.getNextUrl();
		}
		// pageUrl advances even when the fragment is detached, but the adapter is touched only
		// while the fragment is added.
		if (isAdded()) {
			List items = request.getItems();
			ResultCode resultCode = request.getResultCode();
			NewsAdapter adapter = this.listAdapter;
			adapter.loadState = resultCode;
			// The count is taken before appending so the inserted range starts at the first new
			// row. The new rows go in before the status row, which then goes (OK) or shows the new state.
			int oldCount = adapter.items.size();
			ArrayList data = adapter.items;
			data.addAll(items);
			adapter.notifyItemRangeInserted(oldCount, items.size());
			// Example: with 10 rows and 5 new items, positions 10 to 14 are inserted, and position
			// 15, the status row, is removed on OK or redrawn otherwise.
			if (resultCode == ResultCode.OK) adapter.notifyItemRemoved(data.size()); else adapter.notifyItemChanged(data.size());
		}
	}

	@Override
	public final boolean hasMore() {
		return false;
	}

	@Override
	public final void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		swipeRefresh.setEnabled(true);
		recyclerView.setHasFixedSize(false);
		recyclerView.setAdapter(listAdapter);
		if (SettingsAppearance.startFragmentPreference()) {
			recyclerView.addOnScrollListener(new PreloadScrollListener(this));
		}
		fetchPage();
	}

	public abstract void selectSource(int domainId);

	@Override
	public final void refreshList() {}

	@Override
	public final void onRefresh() {
		// The swipe spinner stops at once; the adapter's DATA_LOADING status row shows progress
		// instead.
		swipeRefresh.setRefreshing(false);
		if (ConnectivityReceiver.isNetworkAvailable(PHApplication.instance)) {
			// selectSource resets pageUrl to the first page, so the clear and fetch below start
			// from the top rather than from the last next URL.
			int index = getArguments().getInt("dom");
			selectSource(index);
			NewsAdapter adapter = listAdapter;
			adapter.loadState = ResultCode.DATA_LOADING;
			adapter.items.clear();
			adapter.notifyDataSetChanged();
			pageIndex = 0;
			fetchPage();
		} else {
			AppUtils.showNoInternetError(getActivity());
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Choosing the source here sets pageUrl before onViewCreated fetches the first page.
		final int index = getArguments().getInt("dom");
		selectSource(index);
	}
}
