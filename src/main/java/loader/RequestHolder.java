package loader;

import preview.RequestCallback;

/**
 * What a link-preview request reports back to: the slot that shows the preview and the flag that
 * says a load is running. A result (null when the load failed) fills the slot and ends the load.
 */
public final class RequestHolder implements RequestCallback {
    public final Object slot;
    public final Object loadState;

    public RequestHolder(Slot slot, LoadState loadState) {
        this.slot = slot;
        this.loadState = loadState;
    }

    @Override
    public void onResult(Object result) {
        ((Slot) slot).setData(result);
        ((LoadState) loadState).loading.set(false);
    }
}
