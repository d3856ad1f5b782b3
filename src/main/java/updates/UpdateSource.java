package updates;

/**
 * What brought the update banner up: the user's action or the periodic check.
 */
public enum UpdateSource {
    MANUAL,
    AUTOMATIC
}
