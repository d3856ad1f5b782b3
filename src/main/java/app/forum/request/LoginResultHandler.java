/*
 * Handles a TextResult in a chain of requests. An error result becomes a sending_error message
 * with no comment. Otherwise the response text is passed, with the stored identifier, flags,
 * listener and error listener, to ForumRequests.sendPrivateMessage.
 */
package app.forum.request;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.ui.activities.NewCommentCallback;

public final class LoginResultHandler implements ResponseListener {
    
    public final ForumRequests requests;
    
    public final ResultCallback listener;
    
    public final String identifier;
    
    public final boolean remember;
    
    /**
     * Fixed to true by the constructor; no constructor argument sets it.
     */
    public final boolean enabled;
    
    public final com.android.volley.Response.ErrorListener callback;

    public LoginResultHandler(ForumRequests requests, NewCommentCallback listener, String identifier, boolean remember, com.android.volley.Response.ErrorListener callback) {
        this.requests = requests;
        this.listener = listener;
        this.identifier = identifier;
        this.remember = remember;
        this.enabled = true;
        this.callback = callback;
    }
    
    @Override
    public void onResponse(TextResult response) {
        if (response.error) {
            listener.onResult(null, TextResult.ofResource(R.string.sending_error));
            return;
        }
        ForumRequests.sendPrivateMessage(response.text, identifier, remember, listener, enabled, callback);
    }

}
