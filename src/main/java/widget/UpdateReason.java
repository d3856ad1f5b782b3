package widget;

/**
 * Why the widgets are asked to update (carried as "KEY_TYPE" in the update broadcast): a plain
 * redraw, a redraw after logout, or the start of a background refresh, which only marks the
 * refresh label as in progress.
 */
public enum UpdateReason {
    DEFAULT,
    LOGOUT,
    REFRESH_START
}
