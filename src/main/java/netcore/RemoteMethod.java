package netcore;

/**
 * The remote method a call invokes.
 */
public interface RemoteMethod {
}
