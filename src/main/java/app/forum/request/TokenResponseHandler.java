package app.forum.request;

import app.settings.Logger2;

import callbacks.TokenCallback;

import hu.norrevo.hos.ui.activities.CommentActionCallback;

public final class TokenResponseHandler implements httpclient.ClickableListener, httpclient.ErrorCallback {
    
    public final TokenCallback listener;

    /**
     * Accepts a CommentActionCallback and keeps it as a TokenCallback.
     */
    public TokenResponseHandler(CommentActionCallback listener) {
        this.listener = listener;
    }
    
    @Override
    public void onFailure(httpclient.RequestError error) {
        Logger2.getInstance();
        // A failed request reaches the listener with a null token.
        listener.onFailure(null);
    }
    
    @Override
    public void onSuccess(Object token) {
        // The result must be a String; any other type throws ClassCastException.
        listener.onFailure(((String) token));
    }

}
