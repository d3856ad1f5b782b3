package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the Play billing library's broadcasts (purchases that changed outside the app) and
 * passes each one to its listener.
 */
public final class BillingReceiver extends BroadcastReceiver {
    public interface Listener {
        void onBillingBroadcast(Intent intent);
    }

    public final Listener listener;

    public BillingReceiver(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onBillingBroadcast(intent);
    }
}
