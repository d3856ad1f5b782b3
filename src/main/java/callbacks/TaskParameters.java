package callbacks;

import android.text.TextUtils;

import com.android.volley.Response;

import hu.norrevo.hos.data.models.ResponseErrorState;

/**
 * Receives the answer of a forum action (delete, recover). onFailure reads the answer into result:
 * no answer, an empty one or one carrying the server's "_exception" counts as failed. Subclasses
 * call it first and then react to result.
 */
public abstract class TaskParameters implements Response.Listener {

    public Object result;

    public void onFailure(String message) {
        boolean failed = TextUtils.isEmpty(message) || message.contains("\"_exception\"");
        result = new ResponseErrorState(failed, message);
    }
}
