package loader;

/**
 * What a link-preview request reports back to: the slot that shows the preview and the flag that
 * says a load is running.
 */
public final class RequestHolder {
    public final Object slot;
    public final Object loadState;

    public RequestHolder(Slot slot, LoadState loadState) {
        this.slot = slot;
        this.loadState = loadState;
    }
}
