package preview;

/**
 * A link-preview load that waits for connectivity: kind 0 fetches over OkHttp (payload a
 * ReceiverHolder), any other kind through the preview request queue (payload a TargetHolder).
 */
public final class PendingAction {
    public final int kind;
    public final Object payload;
    public final Object callback;

    public PendingAction(int kind, Object payload, Object callback) {
        this.kind = kind;
        this.payload = payload;
        this.callback = callback;
    }
}
