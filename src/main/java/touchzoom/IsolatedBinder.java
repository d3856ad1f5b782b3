package touchzoom;

/** What a TouchImageView is doing with its image matrix. */
public enum IsolatedBinder {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
