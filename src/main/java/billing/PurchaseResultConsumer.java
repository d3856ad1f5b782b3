/*
 * Adapts a ConsumeResponseListener to Consumer: each accepted BillingResult is passed on with the
 * token held by the TokenParams.
 */
package billing;

import java.util.function.Consumer;

public final class PurchaseResultConsumer implements Consumer {
  public final ConsumeResponseListener listener;
  public final params.TokenParams holder;

  public PurchaseResultConsumer(params.TokenParams holder, ConsumeResponseListener listener) {
    this.listener = listener;
    this.holder = holder;
  }

  @Override
  public final void accept(Object object) {
    // Input other than a BillingResult throws ClassCastException.
    BillingResult result = (BillingResult) object;
    // The token is read when accept runs, not when the consumer is built.
    final String value = this.holder.token;
    final ConsumeResponseListener listener = this.listener;
    listener.onResponse(result, value);
  }

  public final Consumer andThen(Consumer consumer) {
    // The default composition runs this consumer first, then the given one.
    return Consumer.super.andThen(consumer);
  }
}
