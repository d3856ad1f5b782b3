/*
 * Volley multipart POST that fills in the UploadTask fields: an empty parts list, a boundary taken
 * from the creation time, and the success listener. Both header branches add the body length and
 * content type to the shared headers. Type 1 first tries HtmlUtils to parse the response and falls
 * back to UploadTask's parsing when that gives null.
 */
package app.forum.request;

import java.util.ArrayList;
import java.util.Map;

import html.HtmlUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import upload.UploadTask;

public final class MultipartRequest extends UploadTask {
    
    public final int type;

    public MultipartRequest(String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, int type) {
        super(1, url, errorListener);
        this.type = type;
        parts = new ArrayList<>();
        // The boundary is derived from the current time in seconds
        timestamp = (int) (System.currentTimeMillis() / 1000L);
        // For example, creation at 5000 ms gives timestamp 5 and boundary "--5"; two requests made
        // within the same second get the same boundary.
        boundary = "--" + timestamp;
        this.listener = listener;
    }
    
    @Override
    public Map<String, String> getHeaders() {
        switch (type) {
            case 0:
                Map<String, String> headers0 = hu.norrevo.hos.utils.HtmlTextParser.createHeaders(true);
                // The length is computed when headers are requested, so all parts must be added
                // before the request is sent.
                headers0.put("Content-Length", String.valueOf(getBodyLength()));
                headers0.put("Content-Type", getBodyContentType());
                return headers0;
            default:
                Map<String, String> headers1 = hu.norrevo.hos.utils.HtmlTextParser.createHeaders(true);
                headers1.put("Content-Length", String.valueOf(getBodyLength()));
                headers1.put("Content-Type", getBodyContentType());
                return headers1;
        }
    }
    
    @Override
    public Response parseNetworkResponse(NetworkResponse response) {
        switch (type) {
            default:
                return super.parseNetworkResponse(response);
            case 1:
                Response result = HtmlUtils.parseNetworkResponse(response);
                return result != null ? result : super.parseNetworkResponse(response);
        }
    }

}
