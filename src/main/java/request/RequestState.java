package request;

/**
 * The state of one request inside a {@link RequestCoordinator}: a request is finished once it has
 * succeeded or failed.
 */
public enum RequestState {
    RUNNING(false),
    PAUSED(false),
    CLEARED(false),
    SUCCESS(true),
    FAILED(true);

    private final boolean finished;

    RequestState(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }
}
