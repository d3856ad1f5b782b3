/*
 * Shows the user's favourite topics, either the plain list or the hardware list depending on the
 * "favtype" argument, in a swipe-to-refresh list backed by a TopicAdapter. Pull-to-refresh,
 * refresh requests and a stale store all go to ForumRequests.scheduleSync with this fragment as
 * callback, and onSynced then reloads the adapter through refreshList2. A menu item toggles a
 * reorder mode that locks the reorder callback, disables pull-to-refresh and, on leaving, saves
 * the new order to preferences. Swipe actions are rebuilt whenever one of their appearance
 * preferences changes.
 */
package hu.norrevo.hos.ui.fragments.section;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.u5e8_2;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.android.volley.VolleyError;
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
import hu.norrevo.hos.ui.activities.ActivityHome;
import hu.norrevo.hos.ui.activities.ActivityHwDetail;
import hu.norrevo.hos.utils.NotificationUtils;

import java.util.ArrayList;
import java.util.List;

import decoration.ListItemDecoration;

import app.fragments.SwipeRefreshListFragment;

import app.newslist.TopicAdapter;

import reorder.ReorderCallback;

import callbacks.ToastHelper;

import app.forum.request.ForumRequests;

import app.sections.SwipeActionCallback2;

import dialogs.DialogBuilder;

import app.anim.DelegatingCallback;

/**
 * Acts as the adapter's host and as the callback for sync results, delete confirmations and
 * appearance preference changes, so most methods here are called from those collaborators rather
 * than from this class.
 */
public class FragmentFavourites extends SwipeRefreshListFragment implements UserTopicsCallback,
        ToastHelper, SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Starts false, comes back from the "uot" key after recreation, flips from the menu only when
     * shouldShowBadge is true, and is cleared on leaving reorder mode.
     */
    public boolean topOnly;
    public TopicAdapter adapter3;
    /**
     * Its locked flag is true exactly while reorderMode is true, because toggleReorderMode sets
     * both together.
     */
    public ReorderCallback reorderCallback;
    public TopicType topicType;
    /**
     * Created in onStart and dismissed when reorder mode is entered, so toggleReorderMode must not
     * enter reorder mode before onStart has run.
     */
    public Snackbar reorderSnackbar;
    public boolean reorderMode;
    public SwipeActionCallback2 swipeHelper;
    public NetworkStateLiveData networkState;
    /**
     * Kept so a later onStart can remove it before adding a new one; otherwise each restart would
     * add one more decoration to the list.
     */
    public RecyclerView.ItemDecoration decoration;

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        // Without saved state topOnly keeps its default of false.
        if (state != null) {
            topOnly = state.getBoolean("uot");
        }
        reorderMode = false;
        // The fragment must be created with arguments holding "favtype"; with no arguments
        // getArguments returns null and this line throws.
        this.topicType = (TopicType) getArguments().getSerializable("favtype");
        adapter3 = new TopicAdapter(this, topicType);
        // Wraps the same adapter the list shows, so drags move that adapter's rows.
        reorderCallback = new ReorderCallback(this.adapter3);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onStart() {
        super.onStart();

        // onStart can run many times for one view, so each step below that adds something first
        // removes what an earlier start added.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter3);
        reorderCallback.helper.attachToRecyclerView(recyclerView);
        getString(topicType == TopicType.FAVOURITE ? R.string.favourites : R.string.favourites_hw);
        attachNavScrollListener();
        PHApplication.instance.topicRepository.newTopicsNotifier.removeObservers(getViewLifecycleOwner());
        // A new-topics notice or a network state change both reload the list. A start with the
        // same view first drops the previous start's network observer and row decoration.
        PHApplication.instance.topicRepository.newTopicsNotifier.observe(getViewLifecycleOwner(), topics -> refreshList());
        if (networkState != null) networkState.removeObservers(getViewLifecycleOwner());
        networkState = new NetworkStateLiveData(getContext());
        networkState.observe(getViewLifecycleOwner(), connected -> refreshList());
        // The host activity must be ActivityHome, or this cast throws.
        reorderSnackbar = ((ActivityHome) requireActivity()).showSnackbar(R.string.list_reorderable,
                Snackbar.LENGTH_LONG);

        if (decoration != null) recyclerView.removeItemDecoration(decoration);
        decoration = new ListItemDecoration(this, 2);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        swipeHelper = new SwipeActionCallback2(this, recyclerView, 2);
        swipeHelper.helper.attachToRecyclerView(recyclerView);
        // Paired with the unregister call in onDestroyView, so each view registers once.
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onPositiveClick(Topic topic) {
        // Taps on deleted topics do nothing.
        if (topic.isDeleted()) {
            return;
        }
        if (!ConnectivityReceiver.isNetworkAvailable(PHApplication.instance)) {
            AppUtils.showNoInternetError(requireActivity());
            return;
        }
        NotificationUtils.cancelTopicNotification(topic);
        // Hardware favourites open the detail screen unless the appearance preference turns it off
        if (topicType != TopicType.FAVOURITE && (topicType != TopicType.FAVOURITE_HW
                || u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
                .getBoolean("preferences_appearance_ha_open_activity", true))) {
            Context context = requireActivity();
            Intent intent = new Intent(context, ActivityHwDetail.class);
            intent.putExtra("topic", topic);
            context.startActivity(intent);
        } else {
            // Example: with topicType FAVOURITE the condition above is false at once and comments
            // open with code 2; with FAVOURITE_HW and the preference set to false they open with
            // code 3.
            startActivity(ActivityComments.createIntent(topic, topicType == TopicType.FAVOURITE ? 2 : 3, topic.isShownInList()));
        }
    }

    @Override
    public final boolean hasMore() {
        // In reorder mode a call leaves it, which saves the order, and reports false; otherwise it
        // returns true with no side effect.
        if (reorderMode) {
            toggleReorderMode();
            return false;
        }
        return true;
    }

    @Override
    public final void refreshList() {
        if (!isAdded()) {
            return;
        }
        // A stale store is synced instead of reloaded; the reload follows in onSynced once the
        // sync succeeds.
        if (UserTopicsProvider.store.isStale()) {
            requestLogin();
            return;
        }
        refreshList2();
    }

    public final void refreshList2() {
        // Both selection indices go back to -1 before every reload, the same steps
        // toggleReorderMode uses.
        adapter3.selectedPosition = -1;
        adapter3.lastSelectedPosition = -1;
        adapter3.reload();
    }

    @Override
    public final void requestRefresh() {
        requestLogin();
    }

    @Override
    public final void requestLogin() {
        // This fragment is the callback, so results come back through onSynced and onFailed.
        ForumRequests.instance.scheduleSync(this, true);
    }

    @Override
    public final boolean isReorderMode() {
        return reorderMode;
    }

    @Override
    public final void onSynced() {
        // A sync can finish after the fragment is detached, so the reload only runs while it is
        // added.
        if (isAdded()) {
            refreshList2();
        }
    }

    @Override
    public final String getScreenName() {
        return getString(topicType == TopicType.FAVOURITE ? R.string.favourites : R.string.favourites_hw);
    }

    @Override
    public final void onFailed() {
        if (isAdded()) {
            AppUtils.showRefreshError(requireActivity());
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only this fragment's items; invalidateOptionsMenu in
        // onOptionsItemSelected re-runs this method so the icon and visibility follow topOnly and
        // reorderMode.
        menu.clear();
        inflater.inflate(R.menu.menu_favorite, menu);
        menu.findItem(R.id.menu_favorite_top).setIcon(topOnly ? R.drawable.ic_baseline_vertical_align_top_off_24 : R.drawable.ic_baseline_vertical_align_top_24);
        menu.findItem(R.id.menu_favorite_top).setVisible(!reorderMode);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_favorite_reorder) {
            // Reordering needs a connection; without one only the error is shown and the mode
            // stays as it is.
            if (ConnectivityReceiver.isNetworkAvailable(PHApplication.instance)) {
                toggleReorderMode();
                requireActivity().invalidateOptionsMenu();
            } else {
                AppUtils.showNoInternetError(getContext());
            }
            return true;
        } else if (menuItem.getItemId() == R.id.menu_favorite_top) {
            // Without shouldShowBadge the filter is not toggled and a pro warning is shown
            // instead.
            if (PHApplication.shouldShowBadge()) {
                topOnly = !topOnly;
                refreshList2();
                requireActivity().invalidateOptionsMenu();
            } else {
                AppUtils.showProWarning(getContext());
            }
            return true;
        }
        return false;
    }

    public final void toggleReorderMode() {
        if (reorderMode) {
            // On leaving reorder mode the titles of the FAVOURITE list are stored in their current
            // order as a JSON array, for example ["A","B"], and apply writes them in the
            // background.
            SharedPreferences prefs = u5e8_2.㡉("hu.norrevo.hos_preferences_default");
            Gson gson = new Gson();
            List<Topic> topics = UserTopicsProvider.store.getTopics(TopicType.FAVOURITE);
            ArrayList<String> array = new ArrayList<>();
            for (int i = 0; i < topics.size(); i++) {
                array.add(topics.get(i).getTitleText());
            }
            prefs.edit().putString("preferences_default_favourites_topics_sort_2", gson.toJson(array)).apply();
            reorderCallback.locked = false;
            swipeRefresh.setEnabled(true);

            topOnly = false;
        } else {
            reorderCallback.locked = true;
            swipeRefresh.setEnabled(false);
            reorderSnackbar.dismiss();
        }
        // The flip comes after the branch, so the branch above tested the old mode.
        reorderMode = !reorderMode;
        adapter3.selectedPosition = -1;
        adapter3.lastSelectedPosition = -1;
        adapter3.reload();
    }

    @Override
    public final void onRefresh() {
        requestLogin();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Only topOnly is saved; reorderMode is not, and onCreate always resets it to false.
        bundle.putBoolean("uot", topOnly);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Android passes a null key when the preferences are cleared, which is ignored here.
        if (key == null) {
            return;
        }
        if (key.equals("preferences_appearance_left_swipe_favorites")
                || key.equals("preferences_appearance_right_swipe_favorites")
                || key.equals("preferences_appearance_left_swipe_favorites_hw")
                || key.equals("preferences_appearance_right_swipe_favorites_hw")) {
            // The old helper is detached first so two swipe helpers never act on the same list.
            swipeHelper.helper.attachToRecyclerView(null);
            swipeHelper = new SwipeActionCallback2(this, recyclerView, 2);
            swipeHelper.helper.attachToRecyclerView(recyclerView);
        }
    }

    @Override
    public final void showDeleteConfirmation(Topic topic) {
        String title = getString(u5e8_2.ᗘ(topicType));
        DialogBuilder builder = new DialogBuilder(requireActivity());
        builder.title = title;
        int messageRes = topicType == TopicType.FAVOURITE ? R.string.ask_delete_favourites : R.string.ask_delete_favourites_hw;
        builder.setMessage(getResources().getString(messageRes, topic.getTitleText()));
        builder.setPositiveButton(R.string.yes);
        builder.cancelable = false;
        builder.setNegativeButton(R.string.cancel);
        builder.positiveListener = new DelegatingCallback(8, this, title, topic);
        // Both cancelling and dismissing the dialog redraw the list through refreshList2.
        builder.negativeListener = (dialog, which) -> refreshList2();
        builder.dismissListener = dialog -> refreshList2();
        builder.show();
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView while getViewLifecycleOwner is still available, undoing
        // the registrations made in onStart and onViewCreated.
        PHApplication.instance.topicRepository.newTopicsNotifier.removeObservers(getViewLifecycleOwner());
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroyView();
    }

    /**
     * The delete request failed: the error is shown and the list is drawn again, so the row that
     * was swiped away comes back.
     */
    public final void onDeleteResult(VolleyError error) {
        onErrorResponse(error);
        refreshList2();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code returning RESULT_OK reloads, going through refreshList so a stale store
        // is synced first.
        if (resultCode == Activity.RESULT_OK) {
            refreshList();
        }
    }
}
