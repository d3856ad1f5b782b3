package app.metadata;

import androidx.lifecycle.u4022_2;

import java.util.HashMap;
import java.util.Map;

import app.linkpreview.MultiHolder;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public final class MetaRequest extends StringRequest {

  public final MultiHolder client;
  /** The cache key set by the caller; while null, Volley's own key is used. */
  public String cacheKey;

  public MetaRequest(MultiHolder client, String url, MetaFetchListener listener, MetaFetchListener errorListener) {
    // The same listener type serves as both the success and the error callback.
    super(0, url, listener, errorListener);
    this.client = client;
  }

  // Appends a UTF-8 charset to the Content-Type header before the body is parsed
  @Override
  public Response parseNetworkResponse(NetworkResponse response) {
    Map<String, String> headers = response.headers;
    // The charset is added only when this check returns null, so "text/html" becomes
    // "text/html;charset=UTF-8".
    if (u4022_2.㭅(null, headers) == null) {
      String contentTypeHeader = headers == null ? null : headers.get("Content-Type");
      String newValue = contentTypeHeader != null ? contentTypeHeader + ";charset=UTF-8" : "charset=UTF-8";
      // With no headers map nothing is stored, and the computed value is dropped.
      if (headers != null) {
        headers.put("Content-Type", newValue);
      }
    }
    return super.parseNetworkResponse(response);
  }

  @Override
  public String getCacheKey() {
    return cacheKey != null ? cacheKey : super.getCacheKey();
  }

  // Sends only a desktop browser user agent
  @Override public Map<String, String> getHeaders() {
    // A fresh map is built on every call, so no other request headers are sent.
    Map<String, String> map = new HashMap<>();

    String browserNamespace =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/92.0.4515.131 Safari/537.36";
    map.put("User-agent", browserNamespace);
    return map;
  }
}
