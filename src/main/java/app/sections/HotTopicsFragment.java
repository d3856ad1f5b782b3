/*
 * Shows a swipe-refresh list of hot topics fetched from one fixed page. Each resume,
 * pull-to-refresh or refresh request queues the same network request. The parsed result comes back
 * through onResult, which puts the topics and load state into the shared TopicAdapter and redraws
 * the list.
 */
package app.sections;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.ResultCallback;
import hu.norrevo.hos.data.models.TopicListResult;
import hu.norrevo.hos.ui.activities.ActivityHome;
import hu.norrevo.hos.utils.TopicListRequest;

import callbacks.ResponseCallback;
import app.fragments.SwipeRefreshListFragment;
import app.newslist.TopicAdapter;
import refresh.Refreshable;
import app.forum.request.ApiCallbackWrapper;
import app.forum.request.ResultForwarder;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Hot topics
 */
public class HotTopicsFragment extends SwipeRefreshListFragment implements ResultCallback, Refreshable {
  /**
   * Created in onCreate, so onResume relies on onCreate having run first to have an adapter to
   * attach.
   */
  public TopicAdapter topicAdapter;

  @Override
  public final void onResume() {
    super.onResume();
    recyclerView.setHasFixedSize(false);
    recyclerView.setAdapter(topicAdapter);
    // A load is queued on every resume, so coming back to the screen always fetches the list
    // again.
    loadHotTopics();

    ((ActivityHome) requireActivity()).toolbar.setSubtitle(getString(R.string.hot_topics));
  }

  @Override
  public final String getScreenName() {
    return getString(R.string.hot_topics);
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The menu is cleared, so this screen shows no options items.
    menu.clear();
  }

  @Override
  public final void refresh() {
    loadHotTopics();
  }

  @Override
  public final void onResult(TopicListResult topicListResult) {
    // The response can arrive after the fragment is detached, and skipping it then avoids touching
    // views and resources that are no longer there.
    if (isAdded()) {
      swipeRefresh.setRefreshing(false);
      final TopicAdapter adapter = topicAdapter;
      List topics = topicListResult.getTopics();
      // Status and items are both set before the single notifyDataSetChanged, so one redraw shows
      // both.
      adapter.status = topicListResult.getLoadState();
      adapter.items = topics;
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public final boolean hasMore() {
    // Always reports more data, so callers never treat the list as finished.
    return true;
  }

  @Override
  public final void requestRefresh() {
    loadHotTopics();
  }

  public final void loadHotTopics() {
    // The result path wraps this fragment in ResponseCallback, which ResultForwarder then wraps.
    // Errors go through ApiCallbackWrapper with type 3.
    ResponseCallback callback = new ResponseCallback(this, 1);
    Map headers = Collections.emptyMap();
    ResultForwarder listener = new ResultForwarder(callback, 1);
    ApiCallbackWrapper errorListener = new ApiCallbackWrapper(this, 3);
    // The same URL is passed as the request address and again as a later argument. Headers are an
    // empty map.
    TopicListRequest request = new TopicListRequest(0, "https://garrilia.hu/temak/friss.html",
        listener, errorListener, headers, 0, false, "https://garrilia.hu/temak/friss.html");
    // The request is tagged "Get hot topics" on the application's shared request queue.
    PHApplication.instance.addToRequestQueue(request, "Get hot topics", false);
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    topicAdapter = new TopicAdapter(requireActivity(), this);
  }

  /**
   * Left empty, so only refresh and requestRefresh start a load.
   */
  @Override
  public final void refreshList() {
  }
}
