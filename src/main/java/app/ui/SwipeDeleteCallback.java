/*
 * Blacklist rows leave by swipe only: a swipe removes the entry from the adapter's list, notes
 * what was removed and where for the undo action, saves the shorter list at once and shows the
 * undo snackbar.
 */
package app.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.talrobex.isolated.R;

import app.comments.ui.BlacklistAdapter;
import app.settings.SettingsHelper;
import hu.norrevo.hos.ui.activities.WelcomeClickListener;
import hu.norrevo.hos.ui.fragments.settings.FragmentBlacklist;

/**
 * Swiping a blacklist entry either way deletes it and saves the list; the snackbar's undo
 * (WelcomeClickListener kind 17) puts it back at its place.
 */
public final class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {

    public final FragmentBlacklist fragment;

    public SwipeDeleteCallback(FragmentBlacklist fragment) {
        // A drag-flags value of 0 turns off reordering, and both horizontal swipe directions count
        // as a delete.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.fragment = fragment;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // No move is ever applied, which fits the zero drag flags.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        BlacklistAdapter adapter = fragment.adapter;
        int position = viewHolder.getBindingAdapterPosition();
        // A holder that is no longer bound gives -1, and a stale index can pass the list's end;
        // such a swipe is dropped so no other entry is removed.
        if (position < 0 || position >= adapter.blacklist.size()) {
            return;
        }
        // Stored before the removal so the undo listener can read the entry and its index; a
        // second swipe before undo overwrites both.
        adapter.lastPosition = position;
        adapter.lastKey = (String) adapter.blacklist.remove(position);
        adapter.notifyItemRemoved(position);
        // Saved right away, so the deletion lasts even if undo is never tapped.
        SettingsHelper.saveBlacklist(adapter.blacklist);
        Snackbar.make(adapter.view, R.string.blacklist_deleted, Snackbar.LENGTH_LONG)
                .setAction(R.string.blacklist_undo, new WelcomeClickListener(adapter, 17))
                .show();
    }
}
