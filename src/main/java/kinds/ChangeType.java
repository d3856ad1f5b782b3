package kinds;

/**
 * A changelog entry kind by number: 0 bugfix, 1 info, 2 modified, 3 new, other numbers a plain
 * change.
 */
public final class ChangeType implements ChangeKind {
    public final int type;

    public ChangeType(int type) {
        this.type = type;
    }
}
