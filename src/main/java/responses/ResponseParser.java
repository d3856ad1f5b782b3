package responses;

import app.forum.request.ResponseListener;
import app.forum.request.ResultListener;

import hu.norrevo.hos.data.models.TextResult;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the JSON answer of a profile save. "_exception" or "formError" makes an error result with
 * that text; any other answer means the fields sent (params) were saved. The result is ready as
 * soon as onResult returns.
 */
public final class ResponseParser implements ResultListener {
    public final ResponseListener listener;
    public final HashMap params;
    public Object result;

    public ResponseParser(ResponseListener listener, HashMap params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void onResult(Object response) {
        String text = response == null ? "" : response.toString();
        try {
            JSONObject json = new JSONObject(text);
            if (json.has("_exception")) {
                result = TextResult.of(json.getString("_exception"), true);
            } else if (json.has("formError")) {
                result = TextResult.of(json.getString("formError"), true);
            } else {
                result = TextResult.of(null, false);
            }
        } catch (JSONException e) {
            result = TextResult.of(text, true);
        }
    }
}
