package category;

import hu.norrevo.hos.data.api.user.UserTopicsCallback;
import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages;

/**
 * Answer of a user topics sync started by a list screen, chosen by kind. Kind 1: the private
 * messages list shows the synced counts again.
 */
public final class Category implements UserTopicsCallback {
    public final Object target;
    public final int kind;

    public Category(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSynced() {
        FragmentPrivateMessages fragment = (FragmentPrivateMessages) target;
        if (fragment.isAdded()) {
            fragment.requireActivity().runOnUiThread(() -> fragment.adapter4.notifyDataSetChanged());
        }
    }

    @Override
    public void onFailed() {
        // The list keeps what it shows.
    }
}
