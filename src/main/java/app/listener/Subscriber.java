/*
 * Callbacks for receiving a subscription, each item, an error or completion.
 */
package app.listener;

public interface Subscriber {
  void onError(Throwable t);

  void onSubscribe(Subscription s);

  void onComplete();

  void onNext(Object t);
}
