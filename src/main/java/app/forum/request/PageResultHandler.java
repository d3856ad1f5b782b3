package app.forum.request;

import com.android.volley.Response;

import hu.norrevo.hos.data.models.TextResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the answer of a favourite toggle (kinds 0: add, 2: remove) or of a private-message list
 * post (kind 1) into a TextResult for the listener. A JSON answer that carries "_exception" or
 * "formError" is an error with that text; any other answer is a success carrying the response
 * text. url is the address the request went to. Kind 3 (a topic's favourite toggle from the comments screen) carries on
 * success the address of the opposite toggle.
 */
public final class PageResultHandler implements Response.Listener {
    public final ResponseListener callback;
    public final String url;
    public final int kind;

    public PageResultHandler(ResponseListener callback, String url, int kind) {
        this.callback = callback;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void onResponse(Object response) {
        String text = response == null ? "" : response.toString();
        if (kind != 1 && text.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(text);
                if (json.has("_exception")) {
                    callback.onResponse(TextResult.of(json.getString("_exception"), true));
                    return;
                }
                if (json.has("formError")) {
                    callback.onResponse(TextResult.of(json.getString("formError"), true));
                    return;
                }
            } catch (JSONException ignored) {
                // not JSON after all: handled as a page below
            }
        }
        if (kind == 3) {
            // a favourite toggle answers with the address of the opposite toggle, which the topic keeps for the next press
            text = url.endsWith("&del=1") ? url.substring(0, url.length() - "&del=1".length()) : url + "&del=1";
        }
        callback.onResponse(TextResult.of(text, false));
    }
}
