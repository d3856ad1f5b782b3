package decorations;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The theme's list divider between the rows of a list. kind 0 is a vertical list (rows one under
 * the other); any other kind a horizontal one.
 */
public final class DividerDecoration extends DividerItemDecoration {

    public final int kind;

    public DividerDecoration(Context context, int kind) {
        super(context, kind == 0 ? DividerItemDecoration.VERTICAL : DividerItemDecoration.HORIZONTAL);
        this.kind = kind;
    }
}
