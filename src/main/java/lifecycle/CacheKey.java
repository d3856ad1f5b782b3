package lifecycle;

/** Makes the empty list a cache starts with. */
public interface CacheKey {
    Object newList();
}
