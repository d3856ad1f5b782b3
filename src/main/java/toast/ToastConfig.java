package toast;

/**
 * Placement of the app's toasts, copied into ToastFactory by ThemedActivity.
 */
public final class ToastConfig {
    public int gravity;
    public int xOffset;
    public int yOffset;
}
