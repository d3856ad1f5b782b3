/*
 * Volley POST that submits a two-factor code to a fixed login endpoint, with the same headers as
 * LoginRequest. The form always carries the identifier and code, and adds the trust field only
 * when trustDevice is set.
 */
package app.forum.request;

import java.util.Map;

import com.android.volley.toolbox.StringRequest;

public final class TwoFactorRequest extends StringRequest {
    
    public final java.lang.String identifier;
    
    public final java.lang.String code;
    
    public final boolean trustDevice;

    public TwoFactorRequest(LoginResponseHandler listener, ErrorMessageCallback errorListener, String identifier, String code, boolean trustDevice) {
        super(1, "https://garrilia.hu/muvelet/hozzaferes/belepes.php?mode=2fa", listener, errorListener);
        this.identifier = identifier;
        this.code = code;
        this.trustDevice = trustDevice;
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
        params.put("code", code);
        // With trustDevice false, the trust key is left out entirely rather than sent empty.
        if (trustDevice) {
            params.put("trust", "1q");
        }
        return params;
    }

}
