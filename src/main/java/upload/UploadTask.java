/*
 * A Volley request whose getBody writes each form field as a text/plain part, then the file
 * payload if one is set, then the closing boundary. parts and boundary must be assigned before
 * addField or getBody is used, because the constructor sets neither. parseNetworkResponse decodes
 * the reply into a String, and deliverResponse passes it to listener when one is set.
 */
package upload;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import form.FormField;
import multipart.UploadPayload;

/**
 * A multipart/form-data POST: the text fields in parts, then the optional file payload (sent as
 * the "file" field). The response body is delivered to listener as a String.
 */
public class UploadTask extends Request<Object> {
    /**
     * No list is created here, so addField and getBody need this to be assigned first.
     */
    public List<FormField> parts;
    public int timestamp;
    /**
     * Goes into the Content-Type header and every part delimiter, so it must not occur inside any
     * part's content.
     */
    public String boundary;
    public Response.Listener listener;
    public UploadPayload payload;

    public UploadTask(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }

    public final void addField(FormField field) {
        parts.add(field);
    }

    public final void setPayload(UploadPayload payload) {
        this.payload = payload;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        // With boundary "X", the field a=b is written as "--X\r\n", its Content-Disposition and
        // Content-Type headers, a blank line, then "b\r\n".
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (FormField part : parts) {
                write(out, "--" + boundary + "\r\n");
                write(out, "Content-Disposition: form-data; name=\"" + part.name + "\"\r\n");
                write(out, "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
                write(out, part.value);
                write(out, "\r\n");
            }
            if (payload != null) {
                write(out, "--" + boundary + "\r\n");
                write(out, "Content-Disposition: form-data; name=\"file\"; filename=\"" + payload.fileName + "\"\r\n");
                write(out, "Content-Type: " + payload.mimeType + "\r\n\r\n");
                // The payload bytes are written as they are, with no text encoding.
                out.write(payload.data);
                write(out, "\r\n");
            }
            // The closing delimiter ends in "--" to mark the last part.
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // getBody cannot declare IOException, so any such error is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds the entire body again just to measure its length.
     */
    public final int getBodyLength() {
        return getBody().length;
    }

    @Override
    public Response parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            // Uses the charset from the response's Content-Type header, defaulting to UTF-8; if
            // that charset is not supported, decoding falls back to UTF-8.
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data, StandardCharsets.UTF_8);
        }
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void deliverResponse(Object response) {
        // Without a listener, the parsed response is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
