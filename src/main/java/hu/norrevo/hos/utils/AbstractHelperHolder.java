package hu.norrevo.hos.utils;

import androidx.recyclerview.widget.ItemTouchHelper;

public abstract class AbstractHelperHolder extends ItemTouchHelper.SimpleCallback {
    public final ItemTouchHelper helper;

    /**
     * Passes the drag directions and no swipe directions up, then binds an ItemTouchHelper to this.
     */
    public AbstractHelperHolder(int helpers) {
        super(helpers, 0);
        helper = new ItemTouchHelper(this);
    }
}
