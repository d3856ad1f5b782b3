/*
 * Adapts Volley success and error callbacks onto ResultListener, with kind deciding the result
 * type. Kinds 0 to 3 pass the response as a String and other kinds pass it as a JSONObject. On
 * error, kind 4 gets an empty string, while every other kind logs the message and gets an empty
 * JSONObject, so kinds 0 to 3 receive a JSONObject on error.
 */
package app.forum.request;

import org.json.JSONObject;

import app.settings.Logger2;

public final class ResponseCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {
    public final int kind;
    
    public final ResultListener target;

    public ResponseCallback(ResultListener target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        switch (kind) {
            default:
                Logger2.getInstance().logDebug(("Error from response" + error.getMessage()));
                target.onResult(new JSONObject());
                break;
            case 4:
                target.onResult("");
                break;
        }
    }
    
    @Override
    public void onResponse(Object result) {
        switch (kind) {
            case 0:
                target.onResult(((String) result));
                break;
            case 1:
                target.onResult(((String) result));
                break;
            case 2:
                target.onResult(((String) result));
                break;
            case 3:
                target.onResult(((String) result));
                break;
            default:
                target.onResult(((JSONObject) result));
                break;
        }
    }

}
