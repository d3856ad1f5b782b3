package request;

/**
 * A chaining {@link RequestCoordinator} interface that coordinates whether one or more related
 * requests are allowed to perform a specific action.
 */
public interface RequestCoordinator {

    /**
     * Returns true if the associated {@link request.Request} can set the given {@link request.Request}'s image, or
     * false otherwise.
     *
     * @param request The request the resource will be set on.
     */
    boolean canSetImage(Request request);

    /**
     * Returns true if the associated {@link request.Request} can notify the given
     * {@link request.Request} of status changes, or false otherwise.
     *
     * @param request The request attempting to notify the coordinator.
     */
    boolean canNotifyStatusChanged(Request request);

    /**
     * Returns true if the associated {@link request.Request} can notify the given
     * {@link request.Request} that it has been cleared, or false otherwise.
     *
     * @param request The request attempting to notify the coordinator.
     */
    boolean canNotifyCleared(Request request);

    /**
     * Returns true if any of the coordinated requests are currently completed and have a
     * resource available.
     */
    boolean isAnyResourceSet();

    /**
     * Called by a managed {@link request.Request} when it successfully completes.
     *
     * @param request The request that completed.
     */
    void onRequestSuccess(Request request);

    /**
     * Called by a managed {@link request.Request} when it fails.
     *
     * @param request The request that failed.
     */
    void onRequestFailed(Request request);

    /** Returns the root {@link request.RequestCoordinator} that coordinates other {@link request.RequestCoordinator}s. */
    RequestCoordinator getRoot();
}
