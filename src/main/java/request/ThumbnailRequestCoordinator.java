/*
 * Coordinates two child requests under one caller-supplied lock, keeping a state for each and
 * acting as a single Request toward an optional parent coordinator. begin starts the full request
 * and then the thumb request; when the thumb request succeeds it reports to the parent and clears
 * an unfinished full request, and from then on only the thumb request may set images or notify
 * status changes. Running, complete and cleared are read from thumbState alone. Both children must
 * be assigned before begin, clear, pause or isAnyResourceSet, which call them without null checks.
 */
package request;

/**
 * A {@link request.RequestCoordinator} that coordinates a thumbnail request and a full request.
 */
public final class ThumbnailRequestCoordinator implements RequestCoordinator, Request {

    public final RequestCoordinator parent;
    /**
     * Every method except isEquivalentTo holds this monitor while reading or writing state.
     */
    public final Object lock;
    /**
     * Being volatile makes the latest assignment visible to isEquivalentTo, which reads these
     * without the lock.
     */
    public volatile Request thumbRequest;
    public volatile Request fullRequest;

    /**
     * Both states start CLEARED, so isCleared is true before the first begin.
     */
    public RequestState thumbState = RequestState.CLEARED;
    public RequestState fullState = RequestState.CLEARED;
    /**
     * True only while begin runs; the finally block resets it even when a child's begin throws.
     */
    public boolean isBeginning;

    public ThumbnailRequestCoordinator(Object lock, RequestCoordinator parent) {
        this.lock = lock;
        this.parent = parent;
    }

    @Override
    public void clear() {
        synchronized (lock) {
            isBeginning = false;
            fullState = RequestState.CLEARED;
            thumbState = RequestState.CLEARED;
            // Both states are set to CLEARED first, so isCleared reports true even if a child's
            // clear throws.
            fullRequest.clear();
            thumbRequest.clear();
        }
    }

    @Override
    public boolean isRunning() {
        synchronized (lock) {
            return thumbState == RequestState.RUNNING;
        }
    }

    @Override
    public void pause() {
        synchronized (lock) {
            // Children that RequestState.isFinished reports as finished are left alone; only
            // unfinished ones move to PAUSED.
            if (!fullState.isFinished()) {
                fullState = RequestState.PAUSED;
                fullRequest.pause();
            }
            if (!thumbState.isFinished()) {
                thumbState = RequestState.PAUSED;
                thumbRequest.pause();
            }
        }
    }

    @Override
    public boolean canSetImage(Request request) {
        synchronized (lock) {
            // thumbRequest may always set the image; other requests only until thumbRequest
            // succeeds.
            return (parent == null || parent.canSetImage(this)) && (request.equals(thumbRequest) || thumbState != RequestState.SUCCESS);
        }
    }

    @Override
    public void onRequestFailed(Request request) {
        synchronized (lock) {
            // A failure from any request other than thumbRequest only marks fullState and is not
            // passed to the parent; thumbState stays as it was.
            if (!request.equals(thumbRequest)) {
                fullState = RequestState.FAILED;
                return;
            }
            thumbState = RequestState.FAILED;
            if (parent != null) {
                parent.onRequestFailed(this);
            }
        }
    }

    @Override
    public void begin() {
        synchronized (lock) {
            isBeginning = true;
            try {
                // Only start the full request if the thumb isn't already known to be complete.
                if (thumbState != RequestState.SUCCESS && fullState != RequestState.RUNNING) {
                    fullState = RequestState.RUNNING;
                    fullRequest.begin();
                }
                // isBeginning is always true at this point, so the thumb request starts whenever
                // it is not RUNNING, for example after a pause or a failure.
                if (isBeginning && thumbState != RequestState.RUNNING) {
                    thumbState = RequestState.RUNNING;
                    thumbRequest.begin();
                }
            } finally {
                isBeginning = false;
            }
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return thumbState == RequestState.SUCCESS;
        }
    }

    @Override
    public RequestCoordinator getRoot() {
        synchronized (lock) {
            // Follows parent links to the topmost coordinator; with no parent this instance is the
            // root.
            return parent != null ? parent.getRoot() : this;
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        synchronized (lock) {
            // Same rule as canSetImage: the parent must agree, and after thumbRequest succeeds
            // only it may notify.
            return (parent == null || parent.canNotifyStatusChanged(this)) && (request.equals(thumbRequest) || thumbState != RequestState.SUCCESS);
        }
    }

    @Override
    public boolean isCleared() {
        synchronized (lock) {
            return thumbState == RequestState.CLEARED;
        }
    }

    @Override
    public void onRequestSuccess(Request request) {
        synchronized (lock) {
            // Any request other than fullRequest is treated as the thumb request; fullRequest's
            // success is only recorded and never reported to the parent.
            if (request.equals(fullRequest)) {
                fullState = RequestState.SUCCESS;
                return;
            }
            thumbState = RequestState.SUCCESS;
            if (parent != null) {
                parent.onRequestSuccess(this);
            }

            // After the thumb succeeds canSetImage refuses every other request, so an unfinished
            // full request is cleared because its image could no longer be set.
            if (!fullState.isFinished()) {
                fullRequest.clear();
            }
        }
    }

    @Override
    public boolean isAnyResourceSet() {
        synchronized (lock) {
            // True if either child has a resource, whatever the states kept here say.
            return fullRequest.isAnyResourceSet() || thumbRequest.isAnyResourceSet();
        }
    }

    @Override
    public boolean isEquivalentTo(Request o) {
        // Two coordinators match when each pair of children is equivalent or both null; any other
        // Request type never matches.
        if (o instanceof ThumbnailRequestCoordinator) {
            ThumbnailRequestCoordinator other = (ThumbnailRequestCoordinator) o;
            return (thumbRequest == null
                    ? other.thumbRequest == null
                    : thumbRequest.isEquivalentTo(other.thumbRequest))
                    && (fullRequest == null
                    ? other.fullRequest == null
                    : fullRequest.isEquivalentTo(other.fullRequest));
        }
        return false;
    }

    @Override
    public boolean canNotifyCleared(Request request) {
        synchronized (lock) {
            // Only thumbRequest may notify cleared, and not while thumbState is PAUSED;
            // fullRequest always gets false.
            return (parent == null || parent.canNotifyCleared(this))
                    && request.equals(thumbRequest)
                    && thumbState != RequestState.PAUSED;
        }
    }
}
