package disposables;

/**
 * A handle to scheduled work that can be cancelled.
 */
public interface Disposable {
    void dispose();
}
