package hu.norrevo.hos.data.models;

/**
 * Outcome of a forum action read from its answer: whether it failed, and the answer itself.
 */
public final class ResponseErrorState {

    public final boolean failed;
    public final String message;

    public ResponseErrorState(boolean failed, String message) {
        this.failed = failed;
        this.message = message;
    }
}
