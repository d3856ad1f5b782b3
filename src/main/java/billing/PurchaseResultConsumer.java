package billing;

import j$.util.function.Consumer$_CC;

import java.util.function.Consumer;

public final class PurchaseResultConsumer implements Consumer {
  public final HtmlElements listener;
  public final params.TokenParams holder;

  public PurchaseResultConsumer(params.TokenParams holder, HtmlElements listener) {
    this.listener = listener;
    this.holder = holder;
  }

  @Override
  public final void accept(Object object) {
    // Input other than a CacheKey throws ClassCastException.
    CacheKey result = (CacheKey) object;
    // The token is read on each call, so later changes to holder.token are seen.
    final String value = this.holder.token;
    final HtmlElements listener = this.listener;
    listener.onResponse(result, value);
  }

  public final Consumer andThen(Consumer consumer) {
    return Consumer$_CC.$default$andThen(this, consumer);
  }
}
