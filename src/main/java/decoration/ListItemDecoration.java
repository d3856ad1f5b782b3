package decoration;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The divider drawn between the rows of a section list (the theme's list divider, across the
 * rows of a vertical list).
 */
public final class ListItemDecoration extends DividerItemDecoration {
    public final int kind;

    public ListItemDecoration(Fragment fragment, int kind) {
        super(fragment.requireContext(), DividerItemDecoration.VERTICAL);
        this.kind = kind;
    }
}
