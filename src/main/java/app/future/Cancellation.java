package app.future;

/**
 * What a cancelled future holds instead of a result.
 */
public final class Cancellation {
    public final boolean wasInterrupted;

    public Cancellation(boolean wasInterrupted) {
        this.wasInterrupted = wasInterrupted;
    }
}
