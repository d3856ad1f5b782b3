/*
 * Adapts Volley's BaseHttpStack to an OkHttp client. Each Volley request becomes an OkHttp request
 * with the same URL, headers, method and body, runs synchronously on a per-call copy of the
 * client, and comes back as a Volley HttpResponse with the status, the headers and the body
 * stream. The client passed in is never changed; only its derived copies get the timeouts.
 */
package com.talrobex.misc;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Volley's HTTP stack over an OkHttp client: runs each Volley request as an OkHttp call. */
public final class HttpStack extends BaseHttpStack {

    public final OkHttpClient client;

    public HttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // The request's single timeout is used for connect, read and write alike; newBuilder
        // derives a client that shares the original's connection pool, so a copy per call stays
        // cheap.
        OkHttpClient callClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // The additional headers are set after the request's own, and header() replaces an
        // existing value, so on a name clash the additional value wins.
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        byte[] body = request.getBody();
        // With no body from Volley, requestBody stays null, and the content type is parsed only
        // when a body exists.
        RequestBody requestBody = body == null ? null : RequestBody.create(body, MediaType.parse(request.getBodyContentType()));
        switch (request.getMethod()) {
            // This deprecated method becomes a POST only when a body exists; otherwise the builder
            // keeps its default GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                if (requestBody != null) {
                    builder.post(requestBody);
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete(requestBody);
                break;
            // OkHttp rejects POST, PUT and PATCH without a body, so an empty body with no media
            // type is sent when Volley gives none.
            case Request.Method.POST:
                builder.post(requestBody != null ? requestBody : RequestBody.create(new byte[0], null));
                break;
            case Request.Method.PUT:
                builder.put(requestBody != null ? requestBody : RequestBody.create(new byte[0], null));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(requestBody != null ? requestBody : RequestBody.create(new byte[0], null));
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
        Response response = callClient.newCall(builder.build()).execute();
        List<Header> headers = new ArrayList<>();
        for (int i = 0; i < response.headers().size(); i++) {
            headers.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            return new HttpResponse(response.code(), headers);
        }
        // An unknown content length arrives as -1 and is passed on as is; the body stream is left
        // open for Volley to read.
        return new HttpResponse(response.code(), headers, (int) responseBody.contentLength(), responseBody.byteStream());
    }
}
