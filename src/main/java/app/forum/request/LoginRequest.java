/*
 * Volley POST request that carries a login form, since method code 1 is Volley's POST. Headers
 * come from the shared header helper plus Upgrade-Insecure-Requests, and getParams builds the form
 * fields from the stored credentials and identifier.
 */
package app.forum.request;

import java.util.Map;

import com.android.volley.toolbox.StringRequest;

public final class LoginRequest extends StringRequest {
    
    public final Credentials credentials;
    
    public final java.lang.String identifier;

    public LoginRequest(Credentials credentials, String url, LoginResponseHandler listener, ErrorMessageCallback errorListener, String identifier) {
        super(1, url, listener, errorListener);
        this.credentials = credentials;
        this.identifier = identifier;
    }
    
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = hu.norrevo.hos.utils.HtmlTextParser.createHeaders(false);
        headers.put("Upgrade-Insecure-Requests", "1");
        return headers;
    }
    
    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new java.util.HashMap<String, String>();
        params.put("fidentifier", identifier);
        params.put("email", credentials.email);
        params.put("pass", credentials.password);
        params.put("stay", "1");
        params.put("no_ip_check", "1");
        params.put("leave_others", "1");
        // Captcha fields are sent only when a token is present, so token must be non-null; referer
        // goes out as the captcha code.
        if (!credentials.token.isEmpty()) {
            params.put("captcha_answer", credentials.token);
            params.put("captcha_code", credentials.referer);
        }
        return params;
    }

}
