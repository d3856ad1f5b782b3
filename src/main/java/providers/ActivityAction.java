package providers;

/**
 * A service implementation found at run time: whether it can be used here, and its rank (higher
 * wins).
 */
public interface ActivityAction {
    boolean isAvailable();

    int getPriority();
}
