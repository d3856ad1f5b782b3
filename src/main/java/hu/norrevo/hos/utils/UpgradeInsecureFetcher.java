/*
 * Forum request that sends the headers from HtmlTextParser.defaultHeaders(false) plus
 * Upgrade-Insecure-Requests: 1. The success and error callbacks go straight to ForumRequest.
 */
package hu.norrevo.hos.utils;

import java.util.Map;

import network.ForumRequest;
import app.forum.request.ResponseCallback;

public final class UpgradeInsecureFetcher extends ForumRequest {

    public UpgradeInsecureFetcher(ResponseCallback successListener, ResponseCallback errorListener) {
        super(successListener, errorListener);
    }

    @Override
    public final Map getHeaders() {
        Map headers = HtmlTextParser.defaultHeaders(false);
        headers.put("Upgrade-Insecure-Requests", "1");
        return headers;
    }
}
