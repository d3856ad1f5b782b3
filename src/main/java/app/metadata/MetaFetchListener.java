/*
 * One instance serves as both the success listener and the error listener of a Volley string
 * request for sourceUrl. On success, the body passes through a helper into
 * MultiHolder.parseMetaData. On error, the callback's RequestHolder is updated directly and
 * onMetaLoaded is never called.
 */
package app.metadata;

import com.bumptech.glide.u12bc_2;

import java.util.Objects;

import app.linkpreview.MultiHolder;
import app.settings.Logger2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import loader.LoadState;
import preview.MetaCallback;
import loader.RequestHolder;
import loader.Slot;

/**
 * Delivers parsed page metadata to the callback; on error clears the slot's data and resets the loading flag.
 */

public final class MetaFetchListener implements Response.Listener<String>, Response.ErrorListener {

  public final MultiHolder client;
  public final String sourceUrl;
  public final MetaCallback callback;

  public MetaFetchListener(final MultiHolder client, final String sourceUrl, final MetaCallback callback) {
    super();
    this.client = client;
    this.sourceUrl = sourceUrl;
    this.callback = callback;
  }

  @Override public void onErrorResponse(VolleyError error) {
    // The message carries the URL and Volley's localized message, and the exception is never
    // thrown.
    Exception e = new Exception("No Html Received from " + sourceUrl+" Check your Internet " + error.getLocalizedMessage());
    MetaCallback mcb = callback;
    Logger2.getInstance();
    Objects.toString(e);
    // The callback's holder must be a RequestHolder; its slot is emptied and its loading flag set
    // to false so the state shows no fetch in progress.
    RequestHolder d = (RequestHolder) mcb.holder;
    ((Slot) d.slot).setData(null);
    ((LoadState) d.loadState).loading.set(false);
  }

  @Override public void onResponse(String response) {
    MetaData metaData = MultiHolder.parseMetaData(sourceUrl, u12bc_2.ਲ(response));
    MetaCallback mcb = callback;
    mcb.onMetaLoaded(metaData);
  }
}
