package preview;

import android.content.BroadcastReceiver;

/**
 * A preview target and the receiver registered for it.
 */
public final class TargetHolder {
    public final ReceiverHolder target;
    public BroadcastReceiver receiver;

    public TargetHolder(ReceiverHolder target, BroadcastReceiver receiver) {
        this.target = target;
        this.receiver = receiver;
    }
}
