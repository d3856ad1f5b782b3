package network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Asks the login endpoint for the current captcha (JSON: "captcha" holds the HTML block with the
 * captcha image when one is required).
 */
public class ForumRequest extends JsonObjectRequest {
    public static final String CAPTCHA_URL = "https://garrilia.hu/muvelet/hozzaferes/belepes.php?mode=captcha";

    @SuppressWarnings("unchecked")
    public ForumRequest(Response.Listener successListener, Response.ErrorListener errorListener) {
        super(Method.GET, CAPTCHA_URL, null, (Response.Listener<JSONObject>) successListener, errorListener);
    }
}
