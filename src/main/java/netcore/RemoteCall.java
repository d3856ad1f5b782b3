package netcore;

/**
 * One call in progress.
 */
public interface RemoteCall {
}
