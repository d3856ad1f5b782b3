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

import httprequest.OutgoingRequest;
import kotlin.text.u35d2;
import kotlin.text.u3d93_2;
import mediatype.MediaTypeParser;
import okhttp3.u16be_2;
import okhttp3.u1dad_2;
import okhttp3.u36e9_2;
import okhttp3.u38a8_2;
import okhttp3.u3c1_2;
import okhttp3.u402_2;
import okhttp3.u63b_2;
import okhttp3.u74e_2;
import okhttp3.u776_2;
import okhttp3.internal.connection.ua2a_2;
import platform.PlatformSupport;
import progression.ProgressionUtil;
import requests.NetworkRequest;
import requests.ResponseHeader;
import responses.RawResponse;
import transport.RequestStack;

/**
 * An HTTP stack that performs requests with OkHttp.
 */
public final class OkHttpFetcher extends RequestStack {

    public final u1dad_2 client;

    public OkHttpFetcher(u36e9_2 clientBuilder) {

        // The security provider is updated through Play services only on API 24. Failures are
        // ignored, and requests then go out with the platform provider.
        if (Build.VERSION.SDK_INT == 24) {
            try {
                ProviderInstaller.installIfNeeded(PHApplication.mInstance);
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException ignored) {
            }
        }

        this.client = new u1dad_2(clientBuilder);
    }

    /**
     * A null body becomes an empty body. Its media type keeps a usable charset parameter or gets
     * "; charset=utf-8" appended. A non-null body is sent unchanged with the parsed media type.
     */
    public static u74e_2 createRequestBody(NetworkRequest r) {

        final byte[] body = r.getBody();
        if (body == null) {

            String contentTypeStr = r.getBodyContentType();
            u776_2 mediaType = MediaTypeParser.parse(contentTypeStr);

            Charset charset = u35d2.㗒;
            if (mediaType != null) {
                // Look up the "charset" parameter among the name/value pairs
                String[] namesAndValues = mediaType.㰧;
                int last = ProgressionUtil.lastElement(0, namesAndValues.length - 1, 2);
                charset = null;
                String charsetName = null;
                // Parameters alternate name, value, so names sit at even indices. For example,
                // ["charset","utf-8"] has its name at 0 and its value at 1.
                for (int i = 0; i <= last; i += 2) {
                    if (u3d93_2.თ(namesAndValues[i], "charset", true)) {
                        charsetName = namesAndValues[i + 1];
                        break;
                    }
                }
                if (charsetName != null) {
                    try {
                        // forName throws IllegalArgumentException subclasses for illegal or
                        // unsupported names. That leaves charset null and triggers the fallback
                        // below.
                        charset = Charset.forName(charsetName);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                // Also reached when the media type has no charset parameter at all.
                if (charset == null) {
                    charset = u35d2.㗒;
                    mediaType = MediaTypeParser.parse(mediaType + "; charset=utf-8");
                }
            }

            byte[] bytes = "".getBytes(charset);
            int length = bytes.length;
            long offset = 0;
            long byteCount = length;
            if ((offset | byteCount) < 0L || offset > bytes.length || bytes.length - offset < byteCount) {
                throw new ArrayIndexOutOfBoundsException();
            }

            return new u74e_2(length, 0, mediaType, bytes);
        } else {

            String contentTypeStrNull = r.getBodyContentType();
            u776_2 mediaType = MediaTypeParser.parse(contentTypeStrNull);

            int length = body.length;
            long offset = 0;
            long byteCount = length;
            if ((offset | byteCount) < 0L || offset > body.length || body.length - offset < byteCount) {
                throw new ArrayIndexOutOfBoundsException();
            }

            return new u74e_2(length, 0, mediaType, body);
        }
    }

    @Override
    public RawResponse performRequest(NetworkRequest request, Map<String, String> additionalHeaders)
            throws IOException {

        u402_2 httpRequest = new u402_2();
        httpRequest.ঽ(request.url);

        Map<String, String> headers = request.getHeaders();
        for (final String name : headers.keySet()) {
            httpRequest.ㅞ.㗒(name, headers.get(name));
        }
        // Request headers are added first, then additionalHeaders.
        for (final String name : additionalHeaders.keySet()) {
            httpRequest.ㅞ.㗒(name, additionalHeaders.get(name));
        }

        // Codes map as 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH, with
        // -1 as the legacy mode. Any other code throws.
        switch (request.method) {

            case 0:
                httpRequest.ㅞ("GET", null);
                break;

            case 3:
                httpRequest.ㅞ("DELETE", createRequestBody(request));
                break;

            case 1:
                httpRequest.ㅞ("POST", createRequestBody(request));
                break;

            case 2:
                httpRequest.ㅞ("PUT", createRequestBody(request));
                break;

            case 4:
                httpRequest.ㅞ("HEAD", null);
                break;

            case 5:
                httpRequest.ㅞ("OPTIONS", null);
                break;

            case 6:
                httpRequest.ㅞ("TRACE", null);
                break;

            case 7:
                httpRequest.ㅞ("PATCH", createRequestBody(request));
                break;

            case -1: {
                // This is the deprecated way that needs to be handled for backwards compatibility.
                // If the request's post body is null, then the assumption is that the request is
                // GET.  Otherwise, it is assumed that the request is a POST.
                final byte[] postBody = request.getBody();
                if (postBody != null) {

                    u776_2 mediaType = MediaTypeParser.parse(request.getBodyContentType());

                    int length = postBody.length;
                    long offset = 0;
                    long byteCount = length;
                    if ((offset | byteCount) < 0L || offset > postBody.length || postBody.length - offset < byteCount) {
                        throw new ArrayIndexOutOfBoundsException();
                    }

                    httpRequest.ㅞ("POST",
                            new u74e_2(length, 0, mediaType, postBody));
                }

                break;
            }

            default:
                throw new IllegalStateException("Unknown method type.");
        }

        // Execute the call synchronously through the client's dispatcher
        OutgoingRequest builtRequest = httpRequest.㗒();
        ua2a_2 call = new ua2a_2(client, builtRequest, false);
        if (!call.ⴳ.compareAndSet(false, true)) {
            throw new IllegalStateException("Already Executed");
        }
        call.㵼.ᡃ();
        call.㔤 = PlatformSupport.current.captureCallStackTrace();

        u63b_2 response;
        // The call is registered under the dispatcher's lock. The finally block runs whether or
        // not execution throws.
        try {
            u38a8_2 dispatcher = call.䀍.䀍;
            synchronized (dispatcher) {
                dispatcher.ר.add(call);
            }
            response = call.ᡃ();
        } finally {
            u38a8_2 dispatcher = call.䀍.䀍;
            dispatcher.㰧(dispatcher.ר, call);
        }

        // The response and its body are closed on every path, including when reading the body
        // throws.
        try (u63b_2 closingResponse = response) {
            try {
                try (u3c1_2 body = closingResponse.ⴳ) {

                    int statusCode = closingResponse.ࢰ;

                    u16be_2 httpHeaders = closingResponse.㵼;

                    List<ResponseHeader> responseHeaders = new ArrayList<>();
                    for (int i = 0, len = httpHeaders.size(); i < len; i++) {
                        final String name = httpHeaders.㰧(i), value = httpHeaders.䇺(i);
                        // Header entries with a null name are skipped.
                        if (name != null) {
                            responseHeaders.add(new ResponseHeader(name, value));
                        }
                    }

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();

                    // A missing body yields an empty byte array, never null, in the RawResponse.
                    baos.write((body == null) ? new byte[0] : body.㗒());
                    closingResponse.ⴳ.close();

                    return new RawResponse(statusCode, responseHeaders, baos.toByteArray());
                }
            } finally {
                u3c1_2 body = closingResponse.ⴳ;
                if (body != null) {
                    body.close();
                }
            }
        }
    }
}
