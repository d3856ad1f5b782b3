package request;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.fragments.SwipeRefreshListFragment;

/**
 * Error listener of the private message requests, chosen by kind: 1 a page of the list, 8 a
 * search in the messages. Both report the error on the list screen, which also stops its
 * refresh spinner.
 */
public final class ResponseCallback implements Response.ErrorListener {
    public final SwipeRefreshListFragment fragment;
    public final int kind;

    public ResponseCallback(SwipeRefreshListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.isAdded()) {
            fragment.onErrorResponse(error);
        }
    }
}
