/*
 * Performs atomic updates on fields of HtmlDocument and ImageLoader objects through five
 * reflective field updaters supplied by the caller, implementing the AtomicHelper operations. The
 * three boolean methods compare-and-set an HtmlDocument's listener, value or waiter field. The two
 * void methods store an ImageLoader's thread and next link with lazySet, which orders the write
 * without a full fence.
 */
package app.future;

import com.bumptech.glide.u5e8_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ReferenceUpdaterHelper extends AtomicHelper {
  public final AtomicReferenceFieldUpdater threadUpdater;
  public final AtomicReferenceFieldUpdater nextUpdater;
  public final AtomicReferenceFieldUpdater waiterUpdater;
  public final AtomicReferenceFieldUpdater listenersUpdater;
  public final AtomicReferenceFieldUpdater valueUpdater;

  public ReferenceUpdaterHelper(AtomicReferenceFieldUpdater threadUpdater,
      AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater waiterUpdater,
      AtomicReferenceFieldUpdater listenersUpdater, AtomicReferenceFieldUpdater valueUpdater) {
    this.threadUpdater = threadUpdater;
    this.nextUpdater = nextUpdater;
    this.waiterUpdater = waiterUpdater;
    this.listenersUpdater = listenersUpdater;
    this.valueUpdater = valueUpdater;
  }

  // Each compare-and-set retries as long as the field still holds the expected value.
  @Override public final boolean ਪ(HtmlDocument obj,
      ListenerEntry oldValue, ListenerEntry newValue) {
    // Equality is by reference (==), so false means another thread has installed a different
    // object and the caller must re-read the field.
    do {
      if (this.listenersUpdater.compareAndSet(obj, oldValue, newValue)) {
        return true;
      }
    } while (this.listenersUpdater.get(obj) == oldValue);
    return false;
  }

  @Override public final boolean ᇘ(HtmlDocument obj,
      Object oldValue, Object newValue) {
    do {
      if (this.valueUpdater.compareAndSet(obj, oldValue, newValue)) {
        return true;
      }
    } while (this.valueUpdater.get(obj) == oldValue);
    return false;
  }

  @Override public final void ዤ(ImageLoader obj, Thread newValue) {
    // lazySet suits writes that a later compare-and-set or volatile write will publish; other
    // threads may briefly still see the old value.
    this.threadUpdater.lazySet(obj, newValue);
  }

  @Override public final void 㙢(ImageLoader obj, ImageLoader newValue) {
    this.nextUpdater.lazySet(obj, newValue);
  }

  @Override public final boolean 㶓(HtmlDocument obj,
      ImageLoader oldValue, ImageLoader newValue) {
    do {
      if (this.waiterUpdater.compareAndSet(obj, oldValue, newValue)) {
        return true;
      }
    } while (this.waiterUpdater.get(obj) == oldValue);
    return false;
  }
}
