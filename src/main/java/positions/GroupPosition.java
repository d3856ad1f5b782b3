package positions;

/**
 * A flat list position read as a group and, inside an expanded group, a child (-1 for the group's
 * own row).
 */
public final class GroupPosition {
    public final int group;
    public final int child;

    public GroupPosition(int group, int child) {
        this.group = group;
        this.child = child;
    }
}
