package app.cache.store;

import java.security.MessageDigest;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

/**
 * Keeps the given digest and its own StateVerifier; getVerifier always returns that same pool.
 */
public final class MessageDigester implements FactoryPools.Poolable {
  public final StateVerifier pool;
  public final MessageDigest digest;

  public MessageDigester(final MessageDigest messageDigest) {
    super();
    this.digest = messageDigest;
    this.pool = StateVerifier.newInstance();
  }

  @Override public StateVerifier getVerifier() {
    return pool;
  }
}
