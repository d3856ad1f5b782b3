package grouping;

import positions.GroupPosition;

/**
 * Groups of rows shown as one flat list: each group's child count and, in state, whether each
 * group is expanded.
 */
public final class GroupList {
    public final int[] childCounts;
    public final Object state;

    public GroupList(int[] childCounts) {
        this.childCounts = childCounts;
        this.state = new boolean[childCounts.length];
    }

    public GroupPosition positionAt(int flatPosition) {
        boolean[] expanded = (boolean[]) state;
        int remaining = flatPosition;
        for (int group = 0; group < childCounts.length; group++) {
            int size = 1 + (expanded[group] ? childCounts[group] : 0);
            if (remaining < size) {
                return new GroupPosition(group, remaining - 1);
            }
            remaining -= size;
        }
        throw new IndexOutOfBoundsException("position " + flatPosition);
    }

    /** The flat position of a group's own row. */
    public int flatPosition(int group) {
        boolean[] expanded = (boolean[]) state;
        int position = 0;
        for (int i = 0; i < group; i++) {
            position += 1 + (expanded[i] ? childCounts[i] : 0);
        }
        return position;
    }
}
