/*
 * Shows one page of a topic's comments in a RecyclerView inside ActivityComments and loads that
 * page from the forum. onCreate reads the page index and mode from the arguments. onViewCreated
 * wires up the list, adapter, layout manager, scroll listeners, swipe helper and
 * appearance-preference listener, and on first setup onResume marks the adapter as loading and
 * calls fetchComments. fetchComments builds an offset or range URL for the page and sends it to
 * ForumRequests with this fragment as callback; onResponse or onErrorResponse then fills the
 * adapter, picks where to scroll, resumes image loading and rebuilds the chip strip. A requested
 * comment id waits in pendingPosition and pendingScroll until there are items to scroll to.
 */
package hu.norrevo.hos.ui.fragments.section;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import hu.norrevo.hos.ui.activities.ActivityInit;
import com.bumptech.glide.u5e8_2;
import com.evernote.android.state.State;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.u35d2;
import com.talrobex.misc.AppUtils;
import com.talrobex.misc.ValueObserver;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.SettingsViewModel;
import hu.norrevo.hos.data.models.TopicStatus;
import hu.norrevo.hos.data.models.TopicThread;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.ThemedActivity;
import hu.norrevo.hos.ui.activities.TopicType2;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;
import hu.norrevo.hos.utils.HtmlTextParser;
import hu.norrevo.hos.utils.ThemeColors;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import app.fragments.SearchTask;

import app.comments.ui.CommentAdapter;

import app.settings.Logger2;

import app.forum.request.Credentials;
import app.forum.request.ForumRequests;
import app.forum.request.GlideRequests;
import app.forum.request.ThreadCallback;
import app.forum.request.ResultCode;

import app.sections.CommentsLayoutManager;
import app.sections.CommentsScrollListener;
import app.sections.ImageScrollListener;
import app.sections.SwipeActionCallback2;

import app.dialog.PredicateFilter;

import decorations.DividerDecoration;
import decorations.ImagePreloader;

import com.android.volley.VolleyError;

import views.ViewUtils;

/**
 * Hozzászólásokat megjelenítő komponens
 */
public final class FragmentComments extends SearchTask implements ThreadCallback,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kiválasztott hozzászóláshoz scrollozáshoz használatos
     */
    public final AtomicBoolean pendingScroll;
    /**
     * Első megjelenítéskor (vagy visszaállítás után) be kell tölteni a hozzászólásokat
     */
    @State
    boolean needToSetup = true;
    /**
     * Id of a comment to scroll to, not a list index; -1 means none. onCreate starts it at -1, and
     * scrollToCommentPosition and onResponse set it back to -1 once used.
     */
    public int pendingPosition;
    /**
     * Zero-based page of the topic shown here, read from the "pos" argument; it is -1 when the
     * argument is missing, and then onResume only acts while needToSetup is set.
     */
    public int pageIndex;
    /**
     * Read from the "mode" argument (default true), copied to the adapter in onViewCreated and
     * passed to runInBackground; when false and the page holds a single comment, onResponse
     * updates the activity's lastSeenPosition.
     */
    public boolean mode;
    public CommentAdapter adapter;
    public boolean spoiler;
    public CommentsLayoutManager layoutManager;
    public View horizontalScrollView;
    public RecyclerView recyclerView;
    public ChipGroup chipGroup;
    public SwipeRefreshLayout swipeRefresh;
    public SwipeActionCallback2 swipeCallback;
    /**
     * Anchor comments of the last loaded thread, replaced on each successful response.
     */
    public List commentList;
    {
        // Starts false; it is raised only when scrollToCommentPosition finds no items to scroll
        // to.
        pendingScroll = new AtomicBoolean(false);
    }
    /**
     * Summary comment of the last successfully loaded thread.
     */
    public Comment summary;
    /**
     * Both listeners are kept in fields so that onDestroyView can remove these same instances.
     */
    public final CommentsScrollListener commentsScrollListener = new CommentsScrollListener(this, 0);
    public final ImageScrollListener imageScrollListener = new ImageScrollListener();

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String prefName) {
        // Only the left-swipe setting matters here. The old ItemTouchHelper is detached from the
        // list first, so that after the change a single newly built callback handles swipes.
        if (prefName != null && prefName.equals("preferences_appearance_left_swipe_topic")) {
            swipeCallback.helper.attachToRecyclerView(null);

            swipeCallback = new SwipeActionCallback2(this, recyclerView, 1);
            swipeCallback.helper.attachToRecyclerView(swipeCallback.recyclerView);
        }
    }

    /**
     * Scrolls so that the comment with the given id sits at the top. The id is matched against
     * Comment.getId of each adapter item, and the matching index goes to
     * scrollToPositionWithOffset with offset 0; for example, items with ids 5, 9 and 12 and
     * position 9 give index 1.
     */
    public final void scrollToCommentPosition(int position) {
        pendingPosition = position;
        // With no adapter or no items yet, the id is only stored and the flag raised; onResume
        // calls back here while the flag is set, and onResponse also uses the stored id after a
        // load.
        if (adapter == null || adapter.items.size() == 0) {
            pendingScroll.set(true);
            return;
        }

        if (adapter.items.size() > 0) {
            int index = -1;
            for (int i = 0; i < adapter.items.size(); i++) {
                if (pendingPosition == ((Comment) adapter.items.get(i)).getId()) {
                    index = i;
                    break;
                }
            }
            layoutManager.scrollToPositionWithOffset(index, 0);
            pendingPosition = -1;
        }

        // Cleared after scrolling so that onResume does not repeat it.
        pendingScroll.set(false);
    }

    @Override
    public final void onDestroyView() {
        // Detaches this fragment's observers from the repository's commentSwitchOff and
        // unregisters the appearance-preference listener added in onViewCreated, before the view
        // is torn down.
        PHApplication.instance.topicRepository.commentSwitchOff.removeObservers(this);
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").unregisterOnSharedPreferenceChangeListener(this);

        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(commentsScrollListener);
        }

        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(imageScrollListener);
        }

        super.onDestroyView();
    }

    /**
     * Casts the host activity to ActivityComments, which callers here need for topic data, the fab
     * and the app bar. With no activity, a RuntimeException is passed to u5e8_2.ண before the cast.
     */
    public final ActivityComments getActivityComments() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            u5e8_2.ண(new RuntimeException("activity is null"));
        }
        return (ActivityComments) activity;
    }

    @Override
    public final void onErrorResponse(VolleyError result) {
        super.onErrorResponse(result);
        if (!isAdded()) {
            return;
        }
        if (!AppUtils.isActivityValid(requireActivity())) {
            return;
        }
        // fetchComments pauses image requests before a load; after a failed load they resume here,
        // provided the fragment is still added and its activity valid.
        Glide.with(recyclerView.getContext()).resumeRequests();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the child views are looked up in onViewCreated.
        return inflater.inflate(R.layout.fragment_comments, container, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs for a real page (pageIndex 0 or above) or while setup is still owed.
        if (pageIndex >= 0 || needToSetup) {
            Logger2.getInstance();

            if (needToSetup) {
                // Cleared first so that later resumes of the same view do not reload;
                // onViewCreated sets it again when state is restored.
                needToSetup = false;

                // The fab is shown or hidden according to the activity's floatingButtonEnabled
                // only for topics that are not CLOSED; for a closed topic it is left as it is.
                if (getActivityComments().getTopicDetailed().getStatus() != TopicStatus.CLOSED) {
                    if (getActivityComments().floatingButtonEnabled) {
                        getActivityComments().fab.show();
                    } else {
                        getActivityComments().fab.hide(false);
                    }
                }

                PHApplication.instance.getClass();
                // The adapter is put into DATA_LOADING and redrawn before fetchComments, so the
                // list shows the loading state until onResponse replaces the data.
                adapter.state = ResultCode.DATA_LOADING;
                adapter.notifyDataSetChanged();
                // The observer is bound to the view lifecycle, so it stops together with this
                // view.
                new ViewModelProvider(adapter.activity).get(SettingsViewModel.class).commentSwitchOff
                        .observe(getViewLifecycleOwner(),
                                new ValueObserver(adapter));
                fetchComments();
            }

            // A scroll requested before any items existed is retried here.
            if (pendingScroll.get()) {
                scrollToCommentPosition(pendingPosition);
            }
        }
    }

    /**
     * Loads the comments of pageIndex. Only ordinals 0 and 1 of the activity's type are handled;
     * any other type sends no request.
     */
    public final void fetchComments() {
        if (!isAdded()) {
            return;
        }
        /* nincs activity: a fragment le- és visszacsatolása */
        if (getActivityComments() == null) {
            // Without an ActivityComments, the fragment is detached and attached again in one
            // transaction, which rebuilds its view; no request is sent this time.
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // On API 26 and up, reordering is turned off for this transaction so that detach and
            // attach run in the order given.
            if (Build.VERSION.SDK_INT >= 26) {
                transaction.setReorderingAllowed(false);
            }
            FragmentManager attachedManager = getParentFragmentManager();
            if (attachedManager != null && attachedManager != fragmentManager) {
                throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment "
                        + toString() + " is already"
                        + " attached to a FragmentManager.");
            }
            transaction.detach(this);
            transaction.attach(this);
            transaction.commit();
            return;
        }
        switch (getActivityComments().getType().ordinal()) {
            // Offset-based paging. In ascending order first = pageIndex * perPage, so page 2 with
            // 20 per page gives offset 40.
            case 0:
                int desiredPosition = pageIndex;
                int first;
                if (getActivityComments().getTopicDetailed().isCommentsIncrement()) {
                    first = desiredPosition * getActivityComments().getTopicDetailed().getCommentsPerPageSize();
                } else {
                    /* fordított sorrend: az offset az utolsó oldaltól számolódik */
                    desiredPosition = getActivityComments().getTabAdapter().itemCount;
                    desiredPosition -= 1;
                    desiredPosition *= getActivityComments().getTopicDetailed().getCommentsPerPageSize();
                    // Reverse order counts back from the last tab: with 5 tabs, 20 per page and
                    // pageIndex 1, (5-1)*20 = 80 minus 1*20 gives offset 60.
                    first = desiredPosition - (pageIndex * getActivityComments().getTopicDetailed().getCommentsPerPageSize());
                }
                String url = getActivityComments().getTopicDetailed().getUrl(EventType.TOPIC);
                // Only the first offset=<digits> in the topic URL is rewritten; a URL without one
                // is sent unchanged.
                url = url.replaceFirst("offset=\\d+", "offset=".concat(String.valueOf(first)));

                // Image loading is paused while the page loads; onResponse and onErrorResponse
                // resume it.
                Glide.with(recyclerView.getContext()).pauseRequests();
                ForumRequests.instance.loadMessage(url, this, this);
                break;
            case 1:
                url = getActivityComments().getTopicDetailed().getUrl(EventType.TOPIC);
                // URLs containing /friss.html or /hsz_ are fetched as a numbered range for this
                // page instead of by offset.
                if (url.contains("/friss.html")
                        || url.contains("/hsz_")
                ) {
                    /* sorszám szerinti tartomány az aktuális oldalhoz */
                    int author = pageIndex;
                    int rpp = getActivityComments().getTopicDetailed().getCommentsPerPageSize();
                    int lower;
                    int upper;
                    // One-based, inclusive bounds: pageIndex 0 with 20 per page gives 1..20, and
                    // pageIndex 2 gives 41..60.
                    lower = author == 0 ? 1 : (1 + (author * rpp));
                    upper = (1 + author) * rpp;

                    url = HtmlTextParser.getRangeUrl(lower, upper, url);

                    // This range request does not pause image loading, unlike the other two paths.
                    ForumRequests.instance.runInBackground(this, this, url, mode);
                } else {
                    // Page 0 keeps the URL as it is; later pages append an offset, so pageIndex 3
                    // with 20 per page adds &offset=60.
                    if (pageIndex > 0) {
                        url += "&offset=" + (pageIndex * getActivityComments().getTopicDetailed().getCommentsPerPageSize());
                    }
                    Logger2.getInstance();
                    Logger2.getInstance();

                    Glide.with(recyclerView.getContext()).pauseRequests();
                    ForumRequests.instance.runInBackground(this, this, url, mode);
                }
                break;
        }
    }

    /**
     * Handles a loaded page. It exits when the fragment is no longer added, reacts to the
     * incognito error, and drops any other non-OK result or a null thread; otherwise it fills the
     * adapter, picks the scroll target and rebuilds the chips.
     */
    @Override
    public final void onResponse(TopicThread thread, ResultCode code) {

        boolean discardData;
        if (!isAdded()) {
            return;
        }
        discardData = false;

        // ERROR_INCOGNITO leaves this screen: an incognito activity is finished, otherwise
        // ActivityInit is started, and the method returns straight away.
        if (code == ResultCode.ERROR_INCOGNITO) {
            Logger2.getInstance();

            if (getActivityComments().incognito) {
                requireActivity().finish();
            } else {
                requireActivity().startActivity(new Intent(requireActivity(), ActivityInit.class));
            }
            return;
        } else if (code != ResultCode.OK) {
            discardData = true;

        }
        // Any other non-OK code ends the load without touching the adapter; it resumes images and
        // stops the refresh indicator.
        if (discardData) {
            Glide.with(recyclerView.getContext()).resumeRequests();
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            return;
        }

        // A null thread ends the load the same way.
        if (thread == null) {
            Logger2.getInstance();
            Glide.with(recyclerView.getContext()).resumeRequests();
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            return;
        }

        // The thread's fid is stored through Credentials before the data is shown.
        Credentials.saveFid(thread.getFid());

        spoiler = thread.isSpoiler();

        if (isAdded()) {
            if (swipeRefresh != null) {
                /* progress bar eltüntetése */
                swipeRefresh.setRefreshing(false);
            }
        }
        // The adapter gets the sorted comments, and the index search below runs on the same
        // getSortedComments list, so it relies on the adapter keeping that order.
        adapter.updateData(thread.getSortedComments(), code);

        commentList = thread.getAnchorComments();
        List<Comment> list = thread.getSortedComments();

        // By Java precedence this reads: (no new comments and the URL lacks a particular host
        // string) or the scroll-to-new setting is off or an id is pending. In that case the target
        // comes from the pending id or from the ids in the topic URL; otherwise the list jumps to
        // the first unseen comment.
        if (getActivityComments().getTopicDetailed().getNewComments() <= 0
                && !getActivityComments().getTopicDetailed().getUrl(EventType.TOPIC).contains("https://hardverapro.hu")
                || !u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
                .getBoolean("preferences_appearance_switch_scroll_new_comment", true)
                || pendingPosition != -1) {
            int[] ints;
            // With no pending id, the target ids come from the topic URL and also become the
            // adapter's highlightRange; a pending id is used alone and highlights nothing.
            if (pendingPosition == -1) {
                ints = HtmlTextParser.getCommentIds(getActivityComments().getTopicDetailed().getUrl(EventType.TOPIC));
            } else {
                ints = new int[]{pendingPosition};
            }
            // TOPIC_MESSAGE types and URLs without ids go to the else branch, which only jumps to
            // the end in ascending order.
            if (ints != null && getActivityComments().getType() != TopicType2.TOPIC_MESSAGE) {
                if (pendingPosition == -1) {
                    adapter.highlightRange = ints;
                }

                pendingPosition = -1;
                int i = -1;
                for (int j = 0; j < list.size(); j++) {
                    // Only the first id in ints is searched for.
                    if (ints[0] == list.get(j).getId()) {
                        i = j;
                        break;
                    }
                }
                // If found, the app bar collapses and that comment goes to the top.
                if (i != -1) {
                    int zdir = 0;
                    Logger2.getInstance();
                    getActivityComments().appBarLayout.setExpanded(false);
                    layoutManager.scrollToPositionWithOffset(i, zdir);
                } else if (getActivityComments().pendingPageIndex >= pageIndex) {
                    /* nincs az oldalon: növekvő sorrendnél a lista végére ugrik */
                    if (SettingsAppearance.isOrderAscending()) {
                        // If the comment is not on this page and the activity's pendingPageIndex
                        // is at least this page, ascending order jumps to the last item.
                        if (adapter != null) {
                            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        }
                        getActivityComments().appBarLayout.setExpanded(false);
                    }
                }
            } else {
                if (SettingsAppearance.isOrderAscending()) {
                    if (adapter != null) {
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                    getActivityComments().appBarLayout.setExpanded(false);
                }
            }
        } else {
            // New comments exist and the setting is on: the app bar collapses and the list moves
            // towards the first unseen comment.
            getActivityComments().appBarLayout.setExpanded(false);
            if (pendingPosition != -1) {
                int j = -1;
                for (int l = 0; l < adapter.items.size(); l++) {
                    if (pendingPosition == ((Comment) adapter.items.get(l)).getId()) {
                        j = l;
                        break;
                    }
                }
                pendingPosition = -1;
                layoutManager.scrollToPositionWithOffset(j, 0);
            } else {
                // getFirstUnseenComment gives a comment id; at 0 or below the search is skipped
                // and k stays -1.
                int lastCommentId = getActivityComments().getTopicDetailed().getFirstUnseenComment();
                int k = -1;
                /* az utoljára látott hozzászólás keresése a megjelenítési sorrendben */
                if (lastCommentId > 0) {
                    for (int l = 0; l < adapter.items.size(); l++) {
                        int temp;
                        // temp walks the items in display order, forward for ascending and from
                        // the last index back otherwise. k keeps the last positive id below
                        // lastCommentId and stops at the first id at or above it; for example,
                        // ascending ids 10, 20, 30 with lastCommentId 25 set k to 0, then 1, then
                        // 2 on id 30, where the loop breaks.
                        temp = SettingsAppearance.isOrderAscending() ? l : adapter.items.size() - 1 - l;
                        int cid = ((Comment) adapter.items.get(temp)).getId();
                        if (cid > 0 && cid < lastCommentId) {
                            k = temp;
                        }
                        if (cid >= lastCommentId) {
                            k = temp;
                            break;
                        }
                    }
                }
                /* nincs találat: növekvő sorrendnél a végére, egyébként az elejére ugrik */
                if (k == -1) {
                    // With no match, ascending order goes to the last item and any other order to
                    // the first.
                    if (SettingsAppearance.isOrderAscending()) {
                        if (adapter != null) {
                            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    } else if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(0,
                                0);
                    }
                } else {
                    layoutManager.scrollToPositionWithOffset(k, 0);
                }

                // With mode false and a single comment on the page, Math.max raises the activity's
                // lastSeenPosition to that comment's id but never lowers it.
                if (!mode && adapter.items.size() == 1) {
                    Comment justOneComment = (Comment) adapter.items.get(0);
                    int lastSeenPosition = justOneComment.getId();
                    ActivityComments activityComments = getActivityComments();
                    activityComments.lastSeenPosition = Math.max(activityComments.lastSeenPosition, lastSeenPosition);

                }
            }
        }

        summary = thread.getSummary();

        // Resumes the image loading paused in fetchComments.
        Glide.with(recyclerView.getContext()).resumeRequests();
        // Old chips are removed first so that reloading a page does not add a second set.
        chipGroup.removeAllViews();

        // The chip strip is shown only when the comments-list setting is on (default true) and at
        // least one comment passes PredicateFilter(1).
        ViewUtils.setVisible(horizontalScrollView, u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
                .getBoolean("preferences_appearance_comments_list", true) && !thread.getSortedComments().stream()
                .filter(new PredicateFilter(1)).collect(Collectors.toUnmodifiableList()).isEmpty());


        LayoutInflater inflaterCloseTag = LayoutInflater.from(requireActivity());

        List<Comment> idContainers = thread.getSortedComments().stream()
                .filter(new PredicateFilter(1))
                .collect(Collectors.toUnmodifiableList());

        for (Comment item : idContainers) {
            // Comments with an id of 0 or below get no chip.
            if (item.getId() <= 0) {
                continue;
            }
            final Chip chip = (Chip) inflaterCloseTag.inflate(R.layout.mychip, null);
            // Each chip is labelled with the comment id, and its click handler receives this
            // fragment and that comment.
            chip.setText(String.valueOf(item.getId()));
            chip.setChipStrokeWidth(0f);
            chip.setOnClickListener(new u35d2(10, this, item));
            chipGroup.addView(chip);
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerView = ((RecyclerView) view.findViewById(R.id.recycler_view_fragment_comments));
        horizontalScrollView = view.findViewById(R.id.horizontalScrollViewChip);
        chipGroup = (ChipGroup) view.findViewById(R.id.chipGroup);
        swipeRefresh = view.findViewById(R.id.swipe_refresh_activity_comments);
        // Pull-to-refresh is handled by the activity; onResponse stops the indicator.
        swipeRefresh.setOnRefreshListener(getActivityComments());
        swipeRefresh.setColorSchemeColors(ThemeColors.getAccentColor(getActivity()));
        swipeRefresh.setProgressBackgroundColorSchemeColor(ThemeColors.resolveColorAttribute(getActivity(), R.attr.colorListItemBackground));
        // A restored state forces a fresh load in onResume, even if the saved needToSetup was
        // false.
        if (savedInstanceState != null) {
            needToSetup = true;
        }
        // The adapter survives view recreation and is built only the first time; mode is copied to
        // it every time.
        if (adapter == null) {
            adapter = new CommentAdapter((ActivityComments) requireActivity(), recyclerView);
        }
        adapter.mode = mode;

        Logger2.getInstance();
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(commentsScrollListener);
        recyclerView.addOnScrollListener(imageScrollListener);
        recyclerView.addItemDecoration(new DividerDecoration(requireActivity(), 0));
        getActivity();

        // The layout manager receives this fragment; scrollToCommentPosition and onResponse scroll
        // through it.
        CommentsLayoutManager layout = new CommentsLayoutManager(this);
        layoutManager = layout;

        /* képek előtöltése görgetés közben */
        ActivityComments activityComments = adapter.activity;
        // The preloader uses the Glide request manager of the adapter's activity, cast to
        // GlideRequests.
        GlideRequests glideRequests = (GlideRequests) Glide.with(activityComments);
        recyclerView.addOnScrollListener(new ImagePreloader(glideRequests, adapter, adapter));
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new CommentsScrollListener(this, 1));

        // Built the same way as in onSharedPreferenceChanged, which rebuilds it when the
        // left-swipe setting changes.
        swipeCallback = new SwipeActionCallback2(this, recyclerView, 1);
        swipeCallback.helper.attachToRecyclerView(swipeCallback.recyclerView);
        // Registered here and unregistered in onDestroyView.
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required; missing keys give pageIndex -1 and mode true, and
        // pendingPosition starts at -1, meaning no comment to scroll to.
        pageIndex = requireArguments().getInt("pos", -1);
        mode = requireArguments().getBoolean("mode", true);
        pendingPosition = -1;
    }

    /** Actions to run on this page once the pager has made it (FragmentCommentsAdapter posts them). */
    public final Handler pendingActions = new Handler(Looper.getMainLooper());

    /** The comment to show on this page: -1 clears it, any other id is scrolled to once loaded. */
    public final void setSelectedId(int id) {
        // Clearing resets both the id and the flag, so a later onResume does not scroll.
        if (id == -1) {
            pendingPosition = -1;
            pendingScroll.set(false);
        } else {
            scrollToCommentPosition(id);
        }
    }

    /** The page's view, with its pull-to-refresh layout, exists. */
    public final boolean hasRefreshLayout() {
        return getView() != null;
    }
}
