/*
 * Reads the JSON reply to a profile update and records its outcome. Field errors or an unreadable
 * reply set a failure payload. A reply carrying a message instead stores the submitted name, if
 * one was sent, into the SharedPreferences held in extra.
 */
package app.profile;

import android.content.SharedPreferences;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.models.TextResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.menu.AbstractMenuTask;

import app.forum.request.ResponseListener;

import app.settings.Logger2;

public final class ProfileUpdateResponseHandler extends AbstractMenuTask {
    /**
     * Holds the caller's map itself, not a copy, keyed by preference key.
     */
    public final Map updatedValues;

    public ProfileUpdateResponseHandler(ResponseListener callback, HashMap values) {
        super(callback);
        this.updatedValues = values;
    }

    @Override
    public final void onResult(Object result) {
        String res = (String) result;
        try {
            // Skips any text before the first brace. With no brace, indexOf gives -1 and substring
            // throws, so the catch sets the failure payload.
            res = res.substring(res.indexOf("{"));
            JSONObject obj = new JSONObject(res);
            if (obj.has("fieldErrors"))
                payload = TextResult.ofResource(R.string.unsuccessfully_modification);
            else if (obj.has("message") && updatedValues.containsKey("preferences_user_credentials_name")) {
                ((SharedPreferences) extra).edit()
                        .putString("preferences_user_credentials_name",
                                (String) updatedValues.get("preferences_user_credentials_name"))
                        .apply();
            }
        } catch (Exception th) {
            Logger2.getInstance().logThrowable(th);
            payload = TextResult.ofResource(R.string.unsuccessfully_modification);
        }
        // Reached after both success and failure, so the callback always gets the outcome.
        dispatchToCallback();
    }

    @Override
    public final byte[] serialize(Object value) {
        throw new UnsupportedOperationException("not a request body");
    }
}
