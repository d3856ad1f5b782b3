package handlers;

import com.google.common.base.Stopwatch;

/**
 * Click state: armed once an action may fire, the press time and the stopwatch measuring from the
 * press, and whether the handler is enabled.
 */
public final class ClickHandler {
    public boolean armed;
    public long pressTime;
    public Stopwatch timer = Stopwatch.createUnstarted();
    public boolean enabled;
}
