/*
 * Volley HTTP stack that turns each Volley request into an OkHttp request, runs it synchronously
 * on one client and returns the status, headers and whole body as bytes. The URL, headers and
 * method come from the Volley request, and createRequestBody builds the body for methods that
 * carry one.
 */
package com.talrobex.misc;

import android.os.Build;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import hu.norrevo.hos.data.api.ph.PHApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import kotlin.text.Charsets;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * An HTTP stack that performs requests with OkHttp.
 */
public final class OkHttpFetcher extends BaseHttpStack {

    /**
     * Built once in the constructor and shared by every call.
     */
    public final OkHttpClient client;

    public OkHttpFetcher(OkHttpClient.Builder clientBuilder) {

        // Only on API 24, Google Play services is asked to update the security provider before the
        // client is built; if Play services is missing or needs repair, the error is dropped and
        // the client is built anyway.
        if (Build.VERSION.SDK_INT == 24) {
            try {
                ProviderInstaller.installIfNeeded(PHApplication.instance);
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException ignored) {
            }
        }

        this.client = clientBuilder.build();
    }

    public static RequestBody createRequestBody(Request<?> r) throws AuthFailureError {

        final byte[] body = r.getBody();
        // A null body still becomes an empty body, typed with the request's content type.
        if (body == null) {

            String contentTypeStr = r.getBodyContentType();
            MediaType mediaType = MediaType.parse(contentTypeStr);

            Charset charset = Charsets.UTF_8;
            if (mediaType != null) {
                // The "charset" parameter, or null when it is missing or names no usable charset
                charset = mediaType.charset();
                // A type with no charset gets UTF-8 appended, so "application/json" becomes
                // "application/json; charset=utf-8"; a type that cannot be parsed leaves mediaType
                // null and keeps UTF-8.
                if (charset == null) {
                    charset = Charsets.UTF_8;
                    mediaType = MediaType.parse(mediaType + "; charset=utf-8");
                }
            }

            byte[] bytes = "".getBytes(charset);
            int length = bytes.length;
            long offset = 0;
            long byteCount = length;
            // Range rule for a byte slice: it throws when the offset or count is negative or the
            // slice runs past the array; here the offset is 0 and the count is the array length.
            if ((offset | byteCount) < 0L || offset > bytes.length || bytes.length - offset < byteCount) {
                throw new ArrayIndexOutOfBoundsException();
            }

            return RequestBody.create(bytes, mediaType, 0, length);
        } else {

            String contentTypeStrNull = r.getBodyContentType();
            // A non-null body is sent as given; its content type is parsed but left unchanged.
            MediaType mediaType = MediaType.parse(contentTypeStrNull);

            int length = body.length;
            long offset = 0;
            long byteCount = length;
            if ((offset | byteCount) < 0L || offset > body.length || body.length - offset < byteCount) {
                throw new ArrayIndexOutOfBoundsException();
            }

            return RequestBody.create(body, mediaType, 0, length);
        }
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {

        okhttp3.Request.Builder httpRequest = new okhttp3.Request.Builder();
        httpRequest.url(request.getUrl());

        // Request headers go first and the additional ones after them; addHeader keeps earlier
        // values, so a name present in both maps is sent twice.
        Map<String, String> headers = request.getHeaders();
        for (final String name : headers.keySet()) {
            httpRequest.addHeader(name, headers.get(name));
        }
        for (final String name : additionalHeaders.keySet()) {
            httpRequest.addHeader(name, additionalHeaders.get(name));
        }

        // The codes follow Volley's Request.Method: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5
        // OPTIONS, 6 TRACE, 7 PATCH and -1 for the old GET-or-POST; any other code throws
        // IllegalStateException.
        switch (request.getMethod()) {

            case 0:
                httpRequest.method("GET", null);
                break;

            case 3:
                httpRequest.method("DELETE", createRequestBody(request));
                break;

            case 1:
                httpRequest.method("POST", createRequestBody(request));
                break;

            case 2:
                httpRequest.method("PUT", createRequestBody(request));
                break;

            case 4:
                httpRequest.method("HEAD", null);
                break;

            case 5:
                httpRequest.method("OPTIONS", null);
                break;

            case 6:
                httpRequest.method("TRACE", null);
                break;

            case 7:
                httpRequest.method("PATCH", createRequestBody(request));
                break;

            case -1: {
                // This is the deprecated way that needs to be handled for backwards compatibility.
                // If the request's post body is null, then the assumption is that the request is
                // GET.  Otherwise, it is assumed that the request is a POST.
                final byte[] postBody = request.getBody();
                // With a null body no method is set, so the builder keeps its default GET.
                if (postBody != null) {

                    MediaType mediaType = MediaType.parse(request.getBodyContentType());

                    int length = postBody.length;
                    long offset = 0;
                    long byteCount = length;
                    if ((offset | byteCount) < 0L || offset > postBody.length || postBody.length - offset < byteCount) {
                        throw new ArrayIndexOutOfBoundsException();
                    }

                    httpRequest.method("POST",
                            RequestBody.create(postBody, mediaType, 0, length));
                }

                break;
            }

            default:
                throw new IllegalStateException("Unknown method type.");
        }

        // Execute the call synchronously through the client's dispatcher
        okhttp3.Request builtRequest = httpRequest.build();
        // execute blocks the calling thread until a response arrives and throws IOException on a
        // network failure.
        Response response = client.newCall(builtRequest).execute();

        // The response, the inner try-with-resources and the finally each close the body, so it is
        // released on every exit path, including a failed read.
        try (Response closingResponse = response) {
            try {
                try (ResponseBody body = closingResponse.body()) {

                    int statusCode = closingResponse.code();

                    Headers httpHeaders = closingResponse.headers();

                    List<Header> responseHeaders = new ArrayList<>();
                    for (int i = 0, len = httpHeaders.size(); i < len; i++) {
                        final String name = httpHeaders.name(i), value = httpHeaders.value(i);
                        // Headers are copied in order, repeated names included.
                        if (name != null) {
                            responseHeaders.add(new Header(name, value));
                        }
                    }

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    // The whole body is read into memory; a missing body gives an empty array.
                    baos.write((body == null) ? new byte[0] : body.bytes());
                    closingResponse.body().close();

                    return new HttpResponse(statusCode, responseHeaders, baos.toByteArray());
                }
            } finally {
                ResponseBody body = closingResponse.body();
                if (body != null) {
                    body.close();
                }
            }
        }
    }
}
