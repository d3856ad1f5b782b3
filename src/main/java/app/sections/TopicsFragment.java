/*
 * List fragment that shows either the forum index or, when a Topic arrives in the "TOPIC"
 * argument, that topic's subtopics. onViewCreated sets up the fab, adapter and optional load-more
 * listener and sends the first request; requestRefresh sends the same request again through
 * loadData. onResult appends to the adapter's list in topic mode or replaces it in index mode,
 * then puts the screen name into the home activity's toolbar subtitle. topic and pageNumber are
 * the state those requests read.
 */
package app.sections;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import app.fragments.SwipeRefreshListFragment;
import app.forum.request.ForumRequests;
import app.forum.request.ResultCode;
import app.newslist.SectionViewModel;
import app.newslist.SubtopicAdapter;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.ResultCallback;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.data.models.TopicListResult;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.ui.activities.WelcomeClickListener;
import hu.norrevo.hos.ui.activities.ActivityHome;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;
import hu.norrevo.hos.utils.ThemeColors;
import hu.norrevo.hos.utils.TopicListRequest;
import html.HtmlUtils;

import java.util.List;

import callbacks.ResponseCallback;
import text.Interpolations;

public class TopicsFragment extends SwipeRefreshListFragment implements ResultCallback, SectionViewModel {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Null means the forum index is shown; it is read from the arguments in onViewCreated.
     */
    public Topic topic = null;

    /**
     * Page number passed to ForumRequests.loadSubtopics; it is used only when a topic is set.
     */
    public int pageNumber = 0;

    public SubtopicAdapter adapter5;

    @Override
    public final String getScreenName() {
        // With a topic titled X the result is the discover string, then " - ", then X; without a
        // topic it is the discover string alone.
        String discover = getString(R.string.discover);
        if (topic == null) {
            return discover;
        }
        return Interpolations.createBuilder(discover, " - ").append(topic.getTitleText()).toString();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Removes every menu item, so this screen adds no options of its own.
        menu.clear();
    }

    @Override
    public final void refreshList() {

    }

    @Override
    public final void requestRefresh() {
        loadData();
    }

    @Override
    public final void loadData() {
        // Builds the same two requests as onViewCreated, picked by the same null check on topic.
        if (topic == null) {
            // Without a topic the forum index is requested
            final TopicListRequest request = HtmlUtils.createHtmlHandlerWithNewCache("https://garrilia.hu/forum/index.html", false,
                    new ResponseCallback(this, 0));
            PHApplication.instance.addToRequestQueue(request, "Get topics", false);
        } else {
            ForumRequests.loadSubtopics(pageNumber, this, this, topic.getUrl(EventType.TOPIC));
        }
    }

    @Override
    public final void onResult(final TopicListResult result) {
        // Results that arrive after the fragment is detached are ignored, since getActivity below
        // would return null then.
        if (!isAdded()) {
            return;
        }
        // Recomputed for every result: true in topic mode, where pages are appended, and false for
        // the index, where the list is replaced.
        adapter5.inlineComments = topic != null;
        final List<Topic> list = result.getTopics();
        final SubtopicAdapter topicAdapter = adapter5;
        final ResultCode resultCode = topicAdapter.loadState = result.getResultCode();
        if (topicAdapter.inlineComments) {
            final int originalItemCount = topicAdapter.getItemCount();
            // For example, with getItemCount 10 and 20 topics arriving, a removal is signalled at
            // position 10, the list grows, and 20 insertions are signalled from position 10.
            if (resultCode == ResultCode.OK) {
                topicAdapter.notifyItemRemoved(topicAdapter.getItemCount());
                topicAdapter.topics.addAll(list);
                topicAdapter.notifyItemRangeInserted(originalItemCount, list.size());
            } else {
                // Other result codes still append whatever topics came back, without the removal
                // notice.
                topicAdapter.topics.addAll(list);
                topicAdapter.notifyItemRangeInserted(originalItemCount, list.size());
            }
        } else {
            // The index replaces the list reference outright, refreshes every row and scrolls back
            // to the top.
            topicAdapter.topics = list;
            topicAdapter.notifyDataSetChanged();
            topicAdapter.recyclerView.scrollToPosition(0);
        }
        // The subtitle follows the current topic; the cast requires the hosting activity to be an
        // ActivityHome.
        final String screenName = getScreenName();
        ((ActivityHome) getActivity()).toolbar.setSubtitle(screenName);
    }

    @Override
    public final boolean hasMore() {
        // Reports more content in every case; there is no last-page check here.
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh starts disabled for this list.
        swipeRefresh.setEnabled(false);
        final View fab = view.findViewById(R.id.fab);
        fab.setVisibility(View.VISIBLE);
        fab.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.getCustomColor(ThemeColors.getAccentColor(getActivity()),
                "preference_appearance_color_fab")));
        fab.setOnClickListener(new WelcomeClickListener(this, 14));
        if (getArguments() != null) {
            // The topic must be set before the first request below, which branches on it.
            this.topic = ((Topic) getArguments().getSerializable("TOPIC"));
        }
        final SubtopicAdapter adapter = this.adapter5 = new SubtopicAdapter(requireActivity(), this.recyclerView, this);
        recyclerView.setAdapter(adapter);
        if (SettingsAppearance.startFragmentPreference()) {
            // Without this listener, data is loaded only by the initial request and by refreshes.
            recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        }
        // Same branch as loadData: the index page without a topic, otherwise subtopics for
        // pageNumber. It is this view's load, so the lazy load on resume doesn't ask again.
        isLoaded = true;
        if (topic == null) {
            final TopicListRequest request = HtmlUtils.createHtmlHandlerWithNewCache("https://garrilia.hu/forum/index.html", false,
                    new ResponseCallback(this, 0));
            PHApplication.instance.addToRequestQueue(request, "Get topics", false);
        } else {
            ForumRequests.loadSubtopics(pageNumber, this, this, topic.getUrl(EventType.TOPIC));
            getString(R.string.discover);
        }
    }
}
