package error;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * The text to show for a failed request: the server's answer when it sent one (often an HTML
 * error page), else a message for the kind of failure.
 */
public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    public static String parseErrorMessage(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null && response.data.length > 0) {
            try {
                return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                return new String(response.data);
            }
        }
        if (error instanceof NoConnectionError) {
            return "Nincs internetkapcsolat";
        }
        if (error instanceof TimeoutError) {
            return "Időtúllépés, próbáld újra később";
        }
        if (response != null) {
            return "Hiba: HTTP " + response.statusCode;
        }
        String message = error.getMessage();
        return message != null ? message : error.toString();
    }
}
