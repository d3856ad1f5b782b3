/*
 * Shows the user's private message threads in a swipe-to-refresh list, or the results of one
 * private-message search when the fragment has arguments. Pages are fetched by queuing a
 * TopicListRequest, and each response lands in onResult. The shared offset decides what happens
 * there: at 0 the list is replaced and saved to the user topic store, otherwise the page is
 * appended. When loading all private messages is enabled, handleLoadState and loadMessages keep
 * requesting pages until the server reports no more, then sort the list. Menu actions, swipe
 * preferences, the delete dialog, returned comment results and search queries all feed back into
 * the same adapter.
 */
package hu.norrevo.hos.ui.fragments.section;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.SectionObserver;
import androidx.fragment.app.ActivityViewModelProducer;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talrobex.misc.ConnectivityReceiver;
import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.api.user.UserTopicsStore;
import hu.norrevo.hos.data.models.ResultCallback;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.data.models.TopicListResult;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.ActivityHome;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.TopicListRequest;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import app.anim.DelegatingCallback;

import recycler.BaseViewHolder;
import recycler.Presenter;

import app.fragments.SearchSheetFragment;
import app.fragments.SwipeRefreshListFragment;

import app.newslist.MessageAdapter;

import web.UrlType;

import binder.IsolatedBinder;

import category.Category;

import app.forum.request.ApiCallbackWrapper;
import app.forum.request.ForumRequests;
import request.ResponseCallback;
import app.forum.request.ResultCode;

import app.sections.DialogClickListener;
import app.sections.PrivateMessagesScrollListener;
import app.sections.SwipeActionCallback2;

import app.dialog.CancelListener;
import app.dialog.DismissActionHandler;
import app.dialog.PredicateFilter;

import app.settings.SettingsHelper;
import app.settings.Logger2;

import sorting.SortComparator;

import listeners.ItemListener;

import dialogs.DialogBuilder;

/**
 * Serves as the list callback for requests, the search sheet, swipe actions and preference
 * changes, so most of these overrides are entry points called from other objects.
 */
public class FragmentPrivateMessages extends SwipeRefreshListFragment implements ResultCallback, IsolatedBinder, ItemListener, SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int INITIAL_OFFSET = 0;
    /**
     * Holds the rows shown in the list; onResult replaces or extends its items.
     */
    public MessageAdapter adapter4;
    public SwipeActionCallback2 swipeCallback;
    /**
     * Assigned only when the complex search menu item opens the sheet; onSearchQuery dismisses it.
     */
    public SearchSheetFragment searchDialog;
    /**
     * An offset of 0 makes the next onResult replace the list; any larger value makes it append.
     */
    public int offset = INITIAL_OFFSET;
    /**
     * Stays 0 until loadMessages counts the stored message topics that pass its filter.
     */
    public int pageSize = 0;

    public FragmentPrivateMessages() {
        new ActivityViewModelProducer(2, this, true);
    }

    /**
     * The holder must be bound to a row, since its adapter position is used directly as a list
     * index and a position of -1 would throw.
     */
    public static Topic getTopicAt(FragmentPrivateMessages fragment, BaseViewHolder holder) {
        MessageAdapter adapter = fragment.adapter4;
        int position = holder.getAdapterPosition();
        return (Topic) adapter.items.get(position);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built here, before onViewCreated attaches it to the recycler view.
        adapter4 = new MessageAdapter(this);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops entries from earlier menus, and a search-result instance (one with
        // arguments) ends up with no menu.
        menu.clear();
        if (getArguments() == null) {
            inflater.inflate(R.menu.privates, menu);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The sheet receives a null "tdet" argument and a reference back to this fragment.
        if (id == R.id.action_search_complex) {
            searchDialog = new SearchSheetFragment();
            Bundle b = new Bundle();
            b.putSerializable("tdet", null);
            searchDialog.setArguments(b);
            searchDialog.bellsSheet = this;
            searchDialog.show(getFragmentManager(), "searchpr");
        } else if (id == R.id.action_search) {
            return true;
        } else if (id == R.id.action_filter) {
            // Labels and filter values are matched by index, so "Csak megjelöltek" at index 1
            // stores "fav", and "Mindent" stores the empty string.
            CharSequence[] items = new CharSequence[]{"Mindent", "Csak megjelöltek", "Csak apróhirdetéses", "Csak fórumtémás"};
            List<String> values = Arrays.asList("", "fav", "uad", "thr");
            String currentFilter = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
                    .getString("preferences_private_filter", "");
            // A saved value missing from the list gives indexOf -1, so no choice is preselected;
            // the holder is mutable because the lambda updates it.
            AtomicInteger checkedItem = new AtomicInteger(values.indexOf(currentFilter));
            new AlertDialog.Builder(getActivity())
                    .setSingleChoiceItems(items, checkedItem.get(), (dialog, which) -> checkedItem.set(which))
                    .setPositiveButton(R.string.ok, new DialogClickListener(this, values, checkedItem, 0))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        }
        // Returning false leaves unhandled items to other handlers.
        return false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter4);
        // Scroll-based paging is used only when load-all is off; with load-all on, handleLoadState
        // chains the page requests instead.
        if (!SettingsHelper.appearancePrefs.getBoolean("preferences_appearance_load_all_private_messages", false)
                && SettingsAppearance.startFragmentPreference()) {
            recyclerView.addOnScrollListener(new PrivateMessagesScrollListener(this));
        }
        Bundle args = getArguments();
        // Without arguments this is the main message list; with arguments it fetches the given
        // search URL once, starting at offset 0.
        if (args == null) {
            getString(R.string.messages);
            attachNavScrollListener();
        } else {
            String url = args.getString("url");
            com.google.firebase.components.u35d2 callback = new com.google.firebase.components.u35d2(this, 5);
            Map map = Collections.emptyMap();
            ApiCallbackWrapper listener = new ApiCallbackWrapper(callback, 0);
            ResponseCallback errorListener = new ResponseCallback(this, 8);
            TopicListRequest request = new TopicListRequest(0, url, listener, errorListener, map, 0, true, url);
            PHApplication.instance.addToRequestQueue(request, "Get search in topic", true);
        }
        // Observers registered for an earlier view are removed before observing with the new view
        // lifecycle, so each state change refreshes the list only once.
        PHApplication.instance.topicRepository.stateSource.removeObservers(this);
        PHApplication.instance.topicRepository.stateSource.observe(getViewLifecycleOwner(), new SectionObserver(4, this));
        swipeCallback = new SwipeActionCallback2(this, recyclerView, 3);
        swipeCallback.helper.attachToRecyclerView(swipeCallback.recyclerView);
        // Registered here and unregistered in onDestroyView, so swipe preference changes are seen
        // only while the view exists.
        com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void refreshList() {
        // Resetting the offset makes the response replace the current rows instead of appending to
        // them.
        offset = 0;
        requestMessages();
    }

    @Override
    public final void requestRefresh() {
        refreshList();
    }

    @Override
    public final void refreshListNoop() {

    }

    @Override
    public final void onDestroyView() {
        com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    @Override
    public final String getScreenName() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return getString(R.string.private_messages);
        } else {
            return String.format("%s: '%s'", getString(R.string.private_messages), arguments.getCharSequence("text"));
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // A null key cannot name either swipe setting, so it is ignored.
        if (s == null) return;
        if (s.equals("preferences_appearance_left_swipe_private")
                || s.equals("preferences_appearance_right_swipe_private")) {
            // The old helper is detached before a new callback is built, so only one helper with
            // the new swipe settings handles gestures.
            swipeCallback.helper.attachToRecyclerView(null);
            swipeCallback = new SwipeActionCallback2(this, recyclerView, 3);
            swipeCallback.helper.attachToRecyclerView(swipeCallback.recyclerView);
        }
    }

    @Override
    public final void requestMessages() {
        ((ActivityHome) getActivity()).getSupportActionBar().show();
        // The same offset goes to both the request and its UrlType, tying the response to the page
        // that was asked for.
        int currentOffset = offset;
        String pmFilter = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
                .getString("preferences_private_filter", "");
        TopicListRequest request = ForumRequests.instance.buildPrivateListRequest(currentOffset, pmFilter,
                new UrlType(this, currentOffset), new ResponseCallback(this, 1));
        PHApplication.instance.addToRequestQueue(request, "Get messages", true);
    }

    @Override
    public final void showDeleteDialog(Topic topic) {
        // When offline, all rows are redrawn and no request or dialog is made.
        if (!ConnectivityReceiver.isNetworkAvailable(PHApplication.instance)) {
            showErrorToast();
            adapter4.notifyDataSetChanged();
            return;
        }
        String title = getString(R.string.delete_from_messages);
        DialogBuilder builder = new DialogBuilder(getActivity());
        builder.title = title;
        builder.content("Biztosan törölni szeretnéd " + topic.getTitleText() + " üzeneteit a privát üzenetek közül?");
        builder.positiveText(R.string.yes);
        // With auto-dismiss off, the dialog stays open until one of the handlers below closes it.
        builder.autoDismiss = false;
        builder.negativeText(R.string.cancel);
        builder.onPositive = new DelegatingCallback(9, this, title, topic);
        builder.onNegative = new DismissActionHandler(this, 6);
        builder.cancelListener = new CancelListener(this, 4);
        builder.show();
    }

    @Override
    public final void onChanged(Object owner) {
        // State changes reload only the main list, never a search result.
        if (getArguments() == null) {
            refreshList();
        }
    }

    @Override
    public final boolean hasMore() {
        // Always reports more pages.
        return true;
    }

    @Override
    public final void onResult(TopicListResult response) {
        // Responses arriving after the fragment is detached are dropped.
        if (!isAdded()) return;
        // A first page replaces the rows, clears both selection positions and becomes the stored
        // message topic list, and a broadcast tells listeners the store changed.
        if (offset == 0) {
            MessageAdapter adapter = adapter4;
            List messages = response.getTopics();
            adapter.loadState = response.getLoadState();
            adapter.items = messages;
            adapter.selectedPosition = -1;
            adapter.lastSelectedPosition = -1;
            adapter.notifyDataSetChanged();
            UserTopicsStore store = UserTopicsProvider.store;
            store.putTopics(TopicType.MESSAGE, response.getTopics());
            store.save();
            UserTopicsStore.sendUpdateBroadcast();
        } else {
            MessageAdapter adapter = adapter4;
            List messages = response.getTopics();
            ResultCode loadState = adapter.loadState = response.getLoadState();
            // The count taken before appending is where the inserted range starts; for example, 25
            // rows plus a page of 25 inserts positions 25 to 49.
            int previousCount = adapter.getItemCount();
            if (loadState == ResultCode.OK) {
                adapter.notifyItemRemoved(adapter.getItemCount());
                adapter.items.addAll(messages);
                adapter.notifyItemRangeInserted(previousCount, messages.size());
            } else {
                adapter.items.addAll(messages);
                adapter.notifyItemRangeInserted(previousCount, messages.size());
            }
        }
        // The spinner keeps running while handleLoadState has queued another page, and stops
        // otherwise.
        if (!handleLoadState(response.getLoadState())) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Returns true only when it has queued another page. That happens only for the main list, with
     * load-all on, and while the state is DATA_CAN_LOAD.
     */
    public final boolean handleLoadState(ResultCode loadState) {
        if (getArguments() != null) return false;
        if (!SettingsHelper.appearancePrefs.getBoolean("preferences_appearance_load_all_private_messages", false)) {
            return false;
        }
        if (loadState == ResultCode.DATA_CAN_LOAD) {
            loadMessages();
            return true;
        }
        MessageAdapter adapter = adapter4;
        // Stream sorting of an ordered list is stable, so the second comparator sets the final
        // order and the first only breaks its ties.
        adapter.items = (List) adapter.items.stream().sorted(new SortComparator(11)).sorted(new SortComparator(12))
                .collect(Collectors.toList());
        adapter.notifyDataSetChanged();
        return false;
    }

    public final void loadMessages() {
        // The page size is derived once from the stored message topics that pass the filter; if
        // none pass, it stays 0 and is counted again on the next call.
        if (pageSize == 0) {
            UserTopicsStore store = UserTopicsProvider.store;
            pageSize = (int) store.getTopics(TopicType.MESSAGE).stream().filter(new PredicateFilter(2)).count();
            boolean loadAllPrivates = SettingsHelper.appearancePrefs
                    .getBoolean("preferences_appearance_load_all_private_messages", false);
            if (loadAllPrivates && pageSize > 0 && store.getAllPrivates() > 0) {
                // Casting to float keeps the fraction for ceil: 400 messages at a size of 100 give
                // 4 pages, which is over 3 and shows the warning, while a size of 200 gives 2 and
                // no warning.
                int expectedPages = (int) Math.ceil((float) store.getAllPrivates() / pageSize);
                if (expectedPages > 3) {
                    AppUtils.makeErrorToast(getActivity(), "Az összes privát betöltése be van kapcsolva és a blokk méret (" + pageSize + ") túl alacsony! Összesen " + expectedPages + " oldal gyors lekérése szükséges, ami miatt akár korlátozásra is kerülhet a fiókod elérése!", 1).show();
                }
            }
        }
        // The offset moves on by at least 25: a page size of 10 from offset 0 gives 25, and a size
        // of 40 from offset 40 gives 80.
        int newOffset = Math.max(pageSize, 25) + offset;
        offset = newOffset;
        String pmFilter = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
                .getString("preferences_private_filter", "");
        TopicListRequest request = ForumRequests.instance.buildPrivateListRequest(newOffset, pmFilter,
                new UrlType(this, newOffset), new ResponseCallback(this, 1));
        PHApplication.instance.addToRequestQueue(request, "Get messages", true);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result skips both the comment update and the sync.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras == null) return;
            // Only a returned topic updates counts; the sync below runs for any OK result that has
            // extras.
            Topic newTopic = (Topic) extras.getSerializable("TOPIC");
            if (newTopic != null) {
                Presenter presenter = adapter4;
                List list = UserTopicsProvider.store.getTopics(TopicType.MESSAGE);
                int index = -1;
                // Stored topics are matched by title, and each match gets its new-comment count
                // clamped to at least 0 and sends a broadcast; the position of the last match in
                // the adapter is the one redrawn.
                for (Topic topic : (List<Topic>) list) {
                    if (topic.getTitleText().equals(newTopic.getTitleText())) {
                        index = adapter4.items.indexOf(topic);
                        topic.setNewComments(Math.max(0, newTopic.getNewComments()));
                        UserTopicsStore.sendUpdateBroadcast();
                    }
                }
                // If no title matched, or the matched topic is not in the adapter, the index stays
                // -1 and the miss is only logged.
                if (index == -1) {
                    Logger2.getInstance();
                    Logger2.log("No topic found with [" + newTopic.getTitleText() + "] title", new Object[0]);
                } else {
                    presenter.notifyItemChanged(index);
                }
            }
            ForumRequests.instance.scheduleSync(new Category(this, 1), false);
        }
    }

    @Override
    public final void onSearchQuery(CharSequence rid, Editable fid, Editable q, Editable tag, boolean onlyMine, boolean diskHq, boolean diskLq) {
        // Builds the search URL from the query text and flags; the forum and text fields are
        // passed as null.
        String url = ForumRequests.buildSearchUrl("https://garrilia.hu/privatok/", rid, null, null, tag, onlyMine, diskHq, diskLq);
        SharedPreferences preferences = SettingsHelper.appearancePrefs;
        Bundle bundle = new Bundle();
        bundle.putString("method", "private");
        FirebaseAnalytics.getInstance(PHApplication.instance).logEvent("search_in_topic", bundle);
        // The results open in a new instance whose "url" argument drives the fetch in
        // onViewCreated, and whose "text" argument appears in getScreenName.
        FragmentPrivateMessages fragment = new FragmentPrivateMessages();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putCharSequence("text", rid);
        fragment.setArguments(arguments);
        // This relies on the search sheet having been opened from the menu, which is what sets
        // this field.
        searchDialog.dismiss();
        ((ActivityHome) getActivity()).showFragment(fragment, false);
    }

    @Override
    public final void openTopicComments(Topic element) {
        // When offline, an error is shown and nothing is opened.
        if (!ConnectivityReceiver.isNetworkAvailable(PHApplication.instance)) {
            AppUtils.showNoInternetError(getActivity());
        } else {
            // The topic's notification is cancelled before its comments open, and its origin is
            // passed as the subject extra.
            NotificationUtils.cancelTopicNotification(element);
            Intent intent = ActivityComments.createIntent(element, 4, false);
            intent.putExtra(Intent.EXTRA_SUBJECT, element.getOrigin());
            startActivity(intent);
        }
    }
}
