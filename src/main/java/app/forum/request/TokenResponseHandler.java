/*
 * Routes both outcomes of a Volley request to the CommentActionCallback's onFailure. Success
 * passes the response cast to String, and an error passes null.
 */
package app.forum.request;

import app.settings.Logger2;

import hu.norrevo.hos.ui.activities.CommentActionCallback;

public final class TokenResponseHandler implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    
    public final CommentActionCallback listener;

    public TokenResponseHandler(CommentActionCallback listener) {
        this.listener = listener;
    }
    
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        Logger2.getInstance();
        listener.onFailure(null);
    }
    
    @Override
    public void onResponse(Object token) {
        listener.onFailure(((String) token));
    }

}
