package sizing;

/**
 * Told the target size once a view has been measured.
 */
public interface SizeCallback {
    void onSizeChanged(int width, int height);
}
