package hu.norrevo.hos.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import recycler.RecyclerState;
import recycler.ResultCallback;

import app.settings.Logger2;

public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(int orientation) {
        super(orientation);
    }

    public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public final boolean ԟ() {
        return false;
    }

    @Override
    public final int ୡ(RecyclerState state) {
        return ద(state);
    }

    @Override
    public final void 㲞(ResultCallback recycler, RecyclerState state) {
        // An IndexOutOfBoundsException from the superclass pass is only logged, so the layout pass
        // ends quietly instead of crashing.
        try {
            super.㲞(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger2.getInstance().v(e);
        }
    }

    @Override
    public final int 㢨(RecyclerState state) {
        return ჟ(state);
    }

    @Override
    public final int 䀍(RecyclerState state) {
        // Never less than 100. For example, 30 from ޡ gives max(100, 60) = 100, and 80 gives 160.
        return Math.max(100, ޡ(state) * 2);
    }

}
