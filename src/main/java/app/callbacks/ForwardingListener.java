package app.callbacks;

import app.sections.ItemActionHandler;
import app.sections.SwipeActionCallback2;

import hu.norrevo.hos.ui.fragments.section.FragmentCommented;
import hu.norrevo.hos.ui.fragments.section.FragmentFavourites;

/**
 * Runs once a swiped topic was marked read and the user's topics were synced: redraws the swiped
 * row, at the position captured at swipe time, in the list the swipe came from (kind 2: commented
 * topics, kind 3: favourites).
 */
public final class ForwardingListener implements Runnable {
    public final int position;
    public final int kind;
    public final ItemActionHandler handler;

    public ForwardingListener(int position, int kind, ItemActionHandler handler) {
        this.position = position;
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public void run() {
        SwipeActionCallback2 callback = (SwipeActionCallback2) handler.host;
        if (kind == 2) {
            ((FragmentCommented) callback.fragment).adapter2.notifyItemChanged(position);
        } else {
            ((FragmentFavourites) callback.fragment).adapter3.notifyItemChanged(position);
        }
    }
}
