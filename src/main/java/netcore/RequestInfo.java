package netcore;

/**
 * What a request to the remote service carries.
 */
public interface RequestInfo {
}
