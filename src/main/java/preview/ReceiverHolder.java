package preview;

import android.content.BroadcastReceiver;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import okhttp3.Request;

/**
 * The view a preview belongs to, its address and request, and the receiver registered for it.
 */
public final class ReceiverHolder {
    public final String url;
    public final WeakReference<TextView> view;
    public final Request request;
    public BroadcastReceiver receiver;

    public ReceiverHolder(String url, TextView view, Request request, BroadcastReceiver receiver) {
        this.url = url;
        this.view = new WeakReference<>(view);
        this.request = request;
        this.receiver = receiver;
    }
}
