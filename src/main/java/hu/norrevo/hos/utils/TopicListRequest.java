/*
 * Volley string request with a settable priority and an empty body sent in place of none. It tries
 * HtmlUtils' parser before the standard string parser and builds its headers on each call.
 * Browser-style requests get a full Accept header for certain pages; the others get a Cookie
 * carrying the cached topic page size and sort order.
 */
package hu.norrevo.hos.utils;

import android.content.SharedPreferences;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.Listener;
import com.android.volley.Response.ErrorListener;
import html.HtmlUtils;
import app.settings.SettingsHelper;

import java.util.Locale;
import java.util.Map;

public final class TopicListRequest extends StringRequest {
    public final Map headers;
    public final int variant;
    public final boolean useBrowserHeaders;

    /**
     * Holds the source argument, not the URL passed to super; getHeaders matches page paths
     * against it.
     */
    public final String url;

    /**
     * Valid range is 1 to 4; 0 or 5 makes getPriority throw ArrayIndexOutOfBoundsException.
     */
    public int priority = 2;

    public TopicListRequest(int method, String url, Listener listener, ErrorListener errorListener, Map headers, int variant, boolean useBrowserHeaders, String source) {
        super(method, url, listener, errorListener);
        this.headers = headers;
        this.variant = variant;
        this.useBrowserHeaders = useBrowserHeaders;
        this.url = source;
    }

    @Override
    public Request.Priority getPriority() {
        // 1 LOW, 2 NORMAL, 3 HIGH, 4 IMMEDIATE
        return Request.Priority.values()[priority - 1];
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Volley's default body is null when there are no params, so an empty array is sent
        // instead.
        return super.getBody() == null ? new byte[0] : super.getBody();
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> res = (Response<String>) HtmlUtils.parseNetworkResponse(response);

        // When HtmlUtils gives null, StringRequest decodes the response using its declared
        // charset.
        if (res == null) {
            res = super.parseNetworkResponse(response);
        }
        return res;

    }



    @Override
    public Map getParams() {
        return headers;
    }

    @Override
    public Map getHeaders() {
        final Map headers = HtmlTextParser.createHeaders(variant == 0);
        if (useBrowserHeaders) {
            boolean isPrivate = url.contains("/privatok/listaz.php");
            if (!isPrivate && url.startsWith("https://hardverapro.hu/apro/")) {
                isPrivate = true;
            }
            // Private pages qualify on their own; the new-topic page qualifies only for variant 0.
            if (isPrivate || (variant == 0 && url.contains(".hu/tema/uj.php?own_type=cnt"))) //new topic
                headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7");
        } else {
            SharedPreferences preferences = SettingsHelper.appearancePrefs;
            // The defaults of 50 and ascending apply when the cache holds no value.
            int pageSize = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_cache")
                    .getInt("preferences_cache_topic_size", 50);
            boolean ord = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_cache")
                    .getBoolean("preferences_cache_topic_dir_ascend", true);
            final String tmpl = "prf_ls_msg=%s.%d.start";
            // Locale.US keeps the digits ASCII. Ascending with 50 yields prf_ls_msg=a.50.start,
            // and descending with 30 yields prf_ls_msg=d.30.start.
            headers.put("Cookie", String.format(Locale.US, tmpl, ord ? "a" : "d", pageSize));
        }
        return headers;
    }
}
