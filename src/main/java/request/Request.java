package request;

/**
 * An interface that represents an asynchronous request.
 */
public interface Request {

    /**
     * Begins the request.
     */
    void begin();

    /** Cancels the request and clears any resources managed by the request. */
    void clear();

    /**
     * Pauses the request.
     */
    void pause();

    /**
     * Returns true if the request is running.
     */
    boolean isRunning();

    /**
     * Returns true if the request has completed successfully.
     */
    boolean isComplete();

    /**
     * Returns true if {@link #clear} has been called.
     */
    boolean isCleared();

    /**
     * Returns true if a resource is available.
     */
    boolean isAnyResourceSet();

    /**
     * Returns true if this request is equivalent to an other request.
     */
    boolean isEquivalentTo(Request other);

}
