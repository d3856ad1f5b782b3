package parsing;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Reads a network response as text in the charset its headers name (UTF-8 when they name none).
 * A charset this runtime doesn't support gives null, so callers fall back to their own decoding.
 */
public final class ResponseParser {
    private ResponseParser() {
    }

    public static Response<String> parse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static Response<String> parseNetworkResponse(NetworkResponse response) {
        return parse(response);
    }
}
