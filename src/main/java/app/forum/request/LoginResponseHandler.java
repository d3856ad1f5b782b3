/*
 * Parses the JSON body of a login response and reports exactly one outcome to the listener. Code 1
 * means success or a pending two-step check; code 2 comes with an error message. The first
 * constructor (mode 0) handles the login post, and the second (mode 1) handles the response to the
 * two-step code. Both paths test keys in a fixed order. On a message key they save the email,
 * password and fid through Credentials.saveCredentials. Malformed JSON or a missing nested key
 * reports the internal error string.
 */
package app.forum.request;

import com.talrobex.isolated.R;

import app.anim.DelegatingCallback;
import app.settings.Logger2;

import hu.norrevo.hos.data.api.ph.PHApplication;

import java.security.GeneralSecurityException;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseHandler implements com.android.volley.Response.Listener {
    /**
     * 0 selects the login-post branch; any other value, such as 1 from the second constructor,
     * selects the two-step branch.
     */
    public final int mode;
    public final Credentials credentials;
    public final String fid;
    public final LoginListener listener;

    /**
     * The given object is stored as the LoginListener that receives results.
     */
    public LoginResponseHandler(Credentials credentials, String fid, androidx.privacysandbox.ads.adservices.java.internal.u35d2 listener) {
        this.mode = 0;
        this.credentials = credentials;
        this.fid = fid;
        this.listener = listener;
    }

    /**
     * The DelegatingCallback is stored as the listener, and mode is set to 1.
     */
    public LoginResponseHandler(Credentials credentials, DelegatingCallback delegatingCallback, String fid) {
        this.mode = 1;
        this.credentials = credentials;
        this.listener = delegatingCallback;
        this.fid = fid;
    }

    @Override
    public final void onResponse(Object response) {
        int mode = this.mode;
        Credentials credentials = this.credentials;
        String fid = this.fid;
        LoginListener listener = this.listener;
        // A non-String response throws ClassCastException here, outside the JSON handlers.
        String body = (String) response;
        switch (mode) {
            case 0:
                // Throws NullPointerException here when credentials is null, before any parsing.
                credentials.getClass();
                JSONObject json = null;
                try {
                    json = new JSONObject(body);
                    Logger2 logger = Logger2.getInstance();
                    String logMessage = "postLogin response: ".concat(String.valueOf(json));
                    logger.getClass();
                    Logger2.logInfo(logMessage, new Object[0]);

                    String email = credentials.email;
                    if (json.has("command")) {
                        String modal = json.getJSONObject("command").optString("modal", "");
                        // The server asks for the two-step verification code.
                        if (modal.contains("Kétlépcs")) {
                            try {
                                // The password is saved empty at this step. The real one is stored
                                // only after the code is accepted, by the message branch of the
                                // other mode.
                                Credentials.saveCredentials(email, "", fid);
                            } catch (GeneralSecurityException e) {
                                Logger2.getInstance().getClass();
                                Logger2.logThrowable(e);
                            }
                            listener.onLoginResult(1, "2fa");
                            return;
                        }
                    }
                    // Keys are tested in a fixed order, so a body holding both reports the error:
                    // {"formError":"x","message":"y"} gives onLoginResult(2, "x").
                    if (json.has("formError")) {
                        String formError = json.getString("formError");
                        listener.onLoginResult(2, formError);
                        return;
                    } else if (json.has("captcha")) {
                        // getString throws if the captcha object has no error key, which lands in
                        // the JSONException handler below as an internal error.
                        String captchaError = json.getJSONObject("captcha").getString("error");
                        listener.onLoginResult(2, captchaError);
                        return;
                    } else if (json.has("message")) {
                        try {
                            Credentials.saveCredentials(email, credentials.password, fid);
                            listener.onLoginResult(1, "");
                            return;
                        } catch (GeneralSecurityException e) {
                            Logger2.getInstance().getClass();
                            Logger2.logThrowable(e);
                            listener.onLoginResult(2, "Nem sikerült titkosítani a jelszót");
                            return;
                        }
                    } else {
                        // When none of the keys is present, an internal error is reported.
                        listener.onLoginResult(2, PHApplication.instance.getString(R.string.internal_error));
                        return;
                    }
                } catch (JSONException e) {
                    Logger2.getInstance().getClass();
                    Logger2.logThrowable(e);
                    listener.onLoginResult(2, PHApplication.instance.getString(R.string.internal_error));
                    return;
                }
            default:
                credentials.getClass();
                try {
                    json = new JSONObject(body);
                    Logger2 logger = Logger2.getInstance();
                    String logMessage = "send2faCode response: ".concat(String.valueOf(json));
                    logger.getClass();
                    Logger2.logInfo(logMessage, new Object[0]);

                    // Unlike the first branch, modal is read at the top level and counts only when
                    // a command key is also present; for example, {"command":{},"modal":"..."}
                    // qualifies.
                    if (json.has("command") && json.has("modal")) {
                        String modal = json.optString("modal", "");
                        if (modal.contains("Kétlépcs")) {
                            // Reports 2fa again without saving anything.
                            listener.onLoginResult(1, "2fa");
                            return;
                        } else if (!json.has("formError") && !json.has("captcha") && !json.has("message")) {
                            // Only when no later key decides, so the listener hears one result and
                            // the message branch still saves the password.
                            listener.onLoginResult(1, modal);
                            return;
                        }
                    }
                    // Reached only when modal was absent or decided nothing above; formError still
                    // wins over captcha and message.
                    if (json.has("formError")) {
                        listener.onLoginResult(2, json.getString("formError"));
                        return;
                    }
                    if (json.has("captcha")) {
                        listener.onLoginResult(2, json.getJSONObject("captcha").getString("error"));
                        return;
                    } else if (json.has("message")) {
                        try {
                            Credentials.saveCredentials(credentials.email, credentials.password, fid);
                            listener.onLoginResult(1, "");
                            return;
                        } catch (GeneralSecurityException e) {
                            Logger2.getInstance().getClass();
                            Logger2.logThrowable(e);
                            listener.onLoginResult(2, "Nem sikerült titkosítani a jelszót");
                            return;
                        }
                    } else {
                        // When no key matches, an internal error is reported.
                        listener.onLoginResult(2, PHApplication.instance.getString(R.string.internal_error));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onLoginResult(2, PHApplication.instance.getString(R.string.internal_error));
                    return;
                }
        }
    }
}
