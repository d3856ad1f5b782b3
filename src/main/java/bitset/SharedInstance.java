package bitset;

/**
 * The one shared object that NoopCloseable touches on close.
 */
public final class SharedInstance {
    public static final SharedInstance INSTANCE = new SharedInstance();
}
