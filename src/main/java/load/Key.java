package load;

import java.security.MessageDigest;

/** A cache key that feeds its identity into a digest. */
public interface Key {
    void updateDiskCacheKey(MessageDigest digest);
}
