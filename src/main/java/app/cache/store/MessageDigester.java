package app.cache.store;

import java.security.MessageDigest;

import html.BufferPool;
import html.Hasher;

/**
 * Keeps the given digest and its own BufferPool; getPool always returns that same pool.
 */
public final class MessageDigester implements Hasher {
  public final BufferPool pool;
  public final MessageDigest digest;

  public MessageDigester(final MessageDigest messageDigest) {
    super();
    this.digest = messageDigest;
    this.pool = new BufferPool();
  }

  @Override public BufferPool getPool() {
    return pool;
  }
}
