/*
 * Pairs one ReentrantLock with a plain count that starts at zero.
 */
package app.cache.store;

import java.util.concurrent.locks.ReentrantLock;

public final class LockCounter {

  public final ReentrantLock lock;
  public int count;


  public LockCounter() {
    super();
    lock = new ReentrantLock();
  }
}
