package request;

import com.bumptech.glide.request.target.Target;

/**
 * Keeps track of targets.
 */
public interface TargetTracker {

    /**
     * Tracks a {@link Target}.
     */
    void track(Target target);

    /**
     * Checks if a {@link Target} is tracked.
     */
    boolean isTracked(Object target);
}
