package state;

/**
 * Where a scroller's run stands: once finished or cancelled it is not started again.
 */
public final class ScrollerState {
    public boolean finished;
    public boolean cancelled;
}
