package app.forum.request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hands a request's outcome to the wrapped target. kind only tells the call sites apart. As an
 * error listener it forwards to a target that is itself a Volley error listener; as a response
 * listener it forwards the parsed response to a {@link ResultListener} or a Volley listener.
 */
public final class ApiCallbackWrapper implements Response.Listener, Response.ErrorListener {
    public final Object target;
    public final int kind;

    public ApiCallbackWrapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (target instanceof Response.ErrorListener) {
            ((Response.ErrorListener) target).onErrorResponse(error);
        }
    }

    @Override
    public void onResponse(Object response) {
        if (target instanceof ResultListener) {
            ((ResultListener) target).onResult(response);
        } else if (target instanceof Response.Listener) {
            ((Response.Listener) target).onResponse(response);
        }
    }
}
