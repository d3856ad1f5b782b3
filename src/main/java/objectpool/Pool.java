package objectpool;

/** A pool of reusable objects. */
public interface Pool {
    Object acquire();

    void release(Object instance);
}
