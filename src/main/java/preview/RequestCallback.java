package preview;

/**
 * Receives a loaded preview, or null when it could not be loaded.
 */
public interface RequestCallback {
    void onResult(Object result);
}
