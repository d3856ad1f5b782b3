package selection;

import androidx.recyclerview.widget.RecyclerView;

import grouping.GroupList;
import positions.GroupPosition;

/**
 * Expands and collapses the groups of a GroupList, telling the adapter which rows appeared or went.
 */
public final class ExpandController {
    public final GroupList groups;
    public final RecyclerView.Adapter adapter;

    public ExpandController(GroupList groups, RecyclerView.Adapter adapter) {
        this.groups = groups;
        this.adapter = adapter;
    }

    public void expand(GroupPosition position) {
        ((boolean[]) groups.state)[position.group] = true;
        int count = groups.childCounts[position.group];
        if (count > 0) {
            adapter.notifyItemRangeInserted(groups.flatPosition(position.group) + 1, count);
        }
    }

    public void collapse(GroupPosition position) {
        ((boolean[]) groups.state)[position.group] = false;
        int count = groups.childCounts[position.group];
        if (count > 0) {
            adapter.notifyItemRangeRemoved(groups.flatPosition(position.group) + 1, count);
        }
    }
}
