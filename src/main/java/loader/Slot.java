package loader;

/**
 * Holds the loaded preview data (null when there is none) and tells its listener when it changes.
 */
public final class Slot {
    public interface Listener {
        void onDataChanged(Object data);
    }

    public volatile Object data;
    public Listener listener;

    public void setData(Object data) {
        this.data = data;
        Listener l = listener;
        if (l != null) {
            l.onDataChanged(data);
        }
    }
}
