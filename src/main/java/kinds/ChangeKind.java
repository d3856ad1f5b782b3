package kinds;

/**
 * A kind of changelog entry (bug fix, info, ...).
 */
public interface ChangeKind {
}
