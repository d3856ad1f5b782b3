package results;

/**
 * Asked after a result arrives whether the work should be tried again.
 */
public interface ResultHandler {
    boolean shouldRetry();
}
