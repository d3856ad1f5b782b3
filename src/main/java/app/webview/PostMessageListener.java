/*
 * Callback whose single method receives a WebView, a WebMessage, a Uri, a boolean flag and a
 * MessagePortHost.
 */
package app.webview;

import android.net.Uri;
import android.webkit.WebView;

public interface PostMessageListener {

    void onPostMessage(WebView webView, WebMessage webMessage, Uri uri, boolean flag,
                       MessagePortHost messagePortHost);
}
