package netcore;

/**
 * Options of one call (deadline, credentials, ...).
 */
public interface CallOptions {
}
