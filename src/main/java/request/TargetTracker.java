package request;

import core.MenuItemView;

/**
 * Keeps track of targets.
 */
public interface TargetTracker {

    /**
     * Tracks a {@link MenuItemView}.
     */
    void track(MenuItemView target);

    /**
     * Checks if a {@link MenuItemView} is tracked.
     */
    boolean isTracked(Object target);
}
