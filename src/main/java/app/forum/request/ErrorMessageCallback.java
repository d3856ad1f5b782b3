/*
 * Turns a Volley error into a failed login result. It logs the throwable, extracts a message from
 * the error, maps that message to a string resource, resolves it through the application instance
 * and reports it to the LoginListener with status 2.
 */
package app.forum.request;

import app.settings.Logger2;

import hu.norrevo.hos.data.api.ph.PHApplication;

public final class ErrorMessageCallback implements com.android.volley.Response.ErrorListener {
    /**
     * Read only by the switch in onErrorResponse, where case 0, case 1 and the default run
     * identical statements, so kind does not change the outcome.
     */
    public final int kind;
    
    public final LoginListener target;

    public ErrorMessageCallback(LoginListener target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        switch (kind) {
            case 0:
                Logger2.getInstance().logThrowable(error);
                target.onLoginResult(2, PHApplication.instance.getString(app.garrilia.util.AppUtils.getErrorStringRes(hu.norrevo.hos.utils.HtmlTextParser.extractMessage(error))));
                break;
            case 1:
                Logger2.getInstance().logThrowable(error);
                target.onLoginResult(2, PHApplication.instance.getString(app.garrilia.util.AppUtils.getErrorStringRes(hu.norrevo.hos.utils.HtmlTextParser.extractMessage(error))));
                break;
            default:
                Logger2.getInstance().logThrowable(error);
                target.onLoginResult(2, PHApplication.instance.getString(app.garrilia.util.AppUtils.getErrorStringRes(hu.norrevo.hos.utils.HtmlTextParser.extractMessage(error))));
                break;
        }
    }

}
