/*
 * Lists the topics the user has commented in, with pull-to-refresh, swipe actions, drag reordering
 * and a top-first toggle. loadTopics schedules a sync with this fragment as the callback. onSynced
 * and onFailed then run a CommentedTask on the UI thread. onStart registers observers on the user
 * topic store, on network state and on appearance preferences, and onStop removes them again.
 * Reorder mode and the top-first flag are saved under "sort" and "uot" and restored in onCreate.
 * Static helpers build the add and delete favourite confirmation dialogs for any BaseActivity.
 */
package hu.norrevo.hos.ui.fragments.section;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.SectionObserver;

import com.bumptech.glide.u5e8_2;
import com.google.gson.Gson;
import com.talrobex.misc.AppUtils;
import com.talrobex.misc.ConnectivityReceiver;
import com.talrobex.misc.NetworkStateLiveData;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.api.user.UserTopicsCallback;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.anim.DelegatingCallback;
import dialogs.DialogBuilder;
import app.forum.request.ForumRequests;
import app.forum.request.ResponseListener;
import app.fragments.SwipeRefreshListFragment;
import host.SectionHost;
import app.dialog.CancelListener;
import app.dialog.DismissActionHandler;
import app.sections.CommentedTask;
import app.sections.DialogActionListener;
import app.sections.SwipeActionCallback2;
import reorder.ReorderCallback;
import app.newslist.TopicAdapter;
import recycler.BaseViewHolder;

public class FragmentCommented extends SwipeRefreshListFragment implements SectionHost, UserTopicsCallback, SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int DEFAULT_FLAG = 0;

    public TopicAdapter adapter2;
    /**
     * Drag helper built in onCreate on the same adapter the list shows; its locked flag is set
     * from toggleReorderMode.
     */
    public ReorderCallback swipeCallback;
    public SwipeActionCallback2 swipeActionCallback;
    public NetworkStateLiveData networkState;

    public boolean reorderMode;
    public boolean topFirst;

    public static Topic getTopicAt(FragmentCommented frgm, BaseViewHolder holder) {
        return frgm.adapter2.getTopic(holder.getAdapterPosition());
    }

    /**
     * This helper and the delete helper differ only in title, message and the mode passed to
     * DialogActionListener: 0 here, 1 for delete.
     */
    public static void showAddToFavouritesDialog(BaseActivity activity, String topicName, String topicId,
                                                 ResponseListener listener) {
        String title = activity.getString(R.string.add_to_favourites);
        DialogBuilder builder = new DialogBuilder(activity);
        builder.title = title;
        builder.content("Biztosan hozzá szeretnéd adni a " + topicName + " topikot a kedvencekhez?");
        builder.positiveText(R.string.yes);
        builder.autoDismiss = false;
        builder.negativeText(R.string.cancel);
        builder.onPositive = new DialogActionListener(activity, title, topicId, listener, 0);
        builder.show();
    }

    public static void showDeleteFromFavouritesDialog(BaseActivity activity, String topicName, String topicId,
                                                      ResponseListener listener) {
        String title = activity.getString(R.string.delete_from_favourites);
        DialogBuilder builder = new DialogBuilder(activity);
        builder.title = title;
        builder.content(activity.getString(R.string.ask_delete_favourites, topicName));
        builder.positiveText(R.string.yes);
        builder.autoDismiss = false;
        builder.negativeText(R.string.cancel);
        builder.onPositive = new DialogActionListener(activity, title, topicId, listener, 1);
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both flags stay false on a fresh start and are restored only when there is a saved
        // state.
        if (savedInstanceState != null) {
            reorderMode = savedInstanceState.getBoolean("sort");
            topFirst = savedInstanceState.getBoolean("uot");
        }

        // The adapter is created before ReorderCallback, which is built on that same instance.
        TopicAdapter adapter = adapter2 = new TopicAdapter(this);
        swipeCallback = new ReorderCallback(adapter);

        setHasOptionsMenu(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter2);
        swipeCallback.helper.attachToRecyclerView(recyclerView);

        getString(R.string.commented_list);
        attachNavScrollListener();

        // Any earlier observer is removed before a new one is added, so repeated starts do not
        // stack observers on the store.
        PHApplication.instance.topicRepository.userTopicsStore.removeObservers(getViewLifecycleOwner());
        PHApplication.instance.topicRepository.userTopicsStore.observe(getViewLifecycleOwner(), new SectionObserver(2, this));

        networkState = new NetworkStateLiveData(getContext());
        networkState.observe(getViewLifecycleOwner(), new SectionObserver(1, this));
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The swipe callback needs the list view, so it is built here; onSharedPreferenceChanged
        // replaces it when swipe settings change.
        SwipeActionCallback2 callback = new SwipeActionCallback2(this, recyclerView, 0);
        swipeActionCallback = callback;
        callback.helper.attachToRecyclerView(callback.recyclerView);
    }

    @Override
    public void onStop() {
        // Undoes exactly what onStart registered: both observers and the preference listener.
        PHApplication.instance.topicRepository.userTopicsStore.removeObservers(getViewLifecycleOwner());
        networkState.removeObservers(getViewLifecycleOwner());
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("sort", reorderMode);
        outState.putBoolean("uot", topFirst);
    }

    @Override
    public void onRefresh() {
        loadTopics();
    }

    /**
     * While reorder mode is on, the call leaves reorder mode and returns false; otherwise it
     * returns true.
     */
    @Override
    public boolean hasMore() {
        if (reorderMode) {
            toggleReorderMode();
            return false;
        }
        return true;
    }

    @Override
    public void requestRefresh() {
        loadTopics();
    }

    @Override
    public void loadTopics() {
        // Results come back through onFailed or onSynced.
        ForumRequests.instance.scheduleSync(this, true);
    }

    @Override
    public boolean isReorderMode() {
        return reorderMode;
    }

    @Override
    public void onTopicClicked(Topic topic) {
        // With no network, an error toast is shown and the comments screen is not opened.
        if (!ConnectivityReceiver.isNetworkAvailable(PHApplication.instance)) {
            showErrorToast();
            return;
        }
        startActivity(ActivityComments.createIntent(topic, 1, topic.isShownInList()));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.menu_commented, menu);
        menu.findItem(R.id.menu_commented_top).setIcon(topFirst ? R.drawable.ic_baseline_vertical_align_top_off_24 : R.drawable.ic_baseline_vertical_align_top_24);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_favorite_reorder) {
            toggleReorderMode();
            return true;
        } else if (item.getItemId() == R.id.menu_commented_top) {
            // The top-first toggle is available only when shouldShowBadge is true; otherwise a pro
            // warning is shown and the event still counts as handled.
            if (!PHApplication.shouldShowBadge()) {
                AppUtils.showProWarning(getContext());
                return true;
            }

            // After flipping the flag the list is reloaded, and the menu is invalidated so
            // onCreateOptionsMenu swaps the icon to match.
            topFirst = !topFirst;
            resetSwipeState();
            requireActivity().invalidateOptionsMenu();
            return true;
        }

        return false;
    }

    @Override
    public void refreshList() {
        if (!isAdded()) return;
        // A stale store triggers a new sync; otherwise the existing data is only redrawn.
        if (UserTopicsProvider.store.isStale()) {
            loadTopics();
        } else {
            resetSwipeState();
        }
    }

    @Override
    public String getScreenName() {
        return getString(R.string.commented_list);
    }

    @Override
    public void onFailed() {
        // Sync callbacks can arrive on another thread, so the UI work is posted to the activity's
        // UI thread, and only while the fragment is attached.
        if (isAdded())
            requireActivity().runOnUiThread(new CommentedTask(this, 1));
    }

    @Override
    public void onSynced() {
        if (isAdded())
            requireActivity().runOnUiThread(new CommentedTask(this, 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is refreshed whenever a started activity returns, whatever its result.
        refreshList();
    }

    @Override
    public void confirmDeleteComment(Topic topic) {
        // With no network, an error toast is shown and the adapter is reloaded instead of opening
        // the dialog.
        if (!ConnectivityReceiver.isNetworkAvailable(PHApplication.instance)) {
            showErrorToast();
            adapter2.reload();
            return;
        }

        String title = getString(R.string.delete_from_comments);
        DialogBuilder builder = new DialogBuilder(requireActivity());
        builder.title = title;
        builder.content("Biztosan törölni szeretnéd a " + topic.getTitleText()
                + " topikot az itt szóltam hozzá listából?");
        builder.positiveText(R.string.yes);
        builder.autoDismiss = false;
        builder.negativeText(R.string.cancel);
        // The positive, negative and cancel handlers all receive this fragment; only the positive
        // one also gets the title and the topic.
        builder.onPositive = new DelegatingCallback(7, this, title, topic);
        builder.onNegative = new DismissActionHandler(this, 4);
        builder.cancelListener = new CancelListener(this, 2);
        builder.show();
    }

    public final void toggleReorderMode() {
        if (reorderMode) {
            // Persist the new order as a JSON list of topic titles
            SharedPreferences.Editor editor = u5e8_2.㡉("hu.norrevo.hos_preferences_default").edit();
            Gson gson = new Gson();
            // Titles are taken in the store's current order at the moment reorder mode is left.
            List list = UserTopicsProvider.store.getTopics(TopicType.COMMENTED);
            ArrayList<String> titles = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                titles.add(((Topic) list.get(i)).getTitleText());
            }
            editor.putString("preferences_default_commented_topics_sort_2", gson.toJson(titles)).apply();
        }
        // The lock flag and pull-to-refresh are set from the mode before it flips. Entering
        // reorder mode locks the callback and disables refresh; leaving it unlocks the callback
        // and enables refresh again.
        swipeCallback.locked = !reorderMode;
        swipeRefresh.setEnabled(reorderMode);
        reorderMode = !reorderMode;
        // Setting both positions to -1 clears any selection before the list redraws.
        adapter2.selectedPosition = -1;
        adapter2.lastSelectedPosition = -1;
        adapter2.reload();
    }

    public final void resetSwipeState() {
        adapter2.selectedPosition = -1;
        adapter2.lastSelectedPosition = -1;
        adapter2.reload();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key is ignored.
        if (key == null)
            return;

        if (key.equals("preferences_appearance_left_swipe_commented")
                || key.equals("preferences_appearance_right_swipe_commented")) {
            // The old helper is detached first, so only the new callback, built with the changed
            // swipe settings, handles swipes on the list.
            swipeActionCallback.helper.attachToRecyclerView(null);

            SwipeActionCallback2 callback = new SwipeActionCallback2(this, recyclerView, 0);
            swipeActionCallback = callback;
            callback.helper.attachToRecyclerView(callback.recyclerView);
        }
    }
}
