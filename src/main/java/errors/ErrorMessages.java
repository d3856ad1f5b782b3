/*
 * Maps a request result code to the string resource id that describes it, through one static
 * switch; null and any code without its own case get the internal-error text.
 */
package errors;

import com.talrobex.isolated.R;

import app.forum.request.ResultCode;

/**
 * The user-facing text of a request result.
 */
public final class ErrorMessages {

    /**
     * Private so the class is used only through its static method.
     */
    private ErrorMessages() {
    }

    /**
     * The string resource describing the result; null counts as an internal error.
     */
    public static int getErrorStringRes(ResultCode code) {
        // A switch on a null enum throws NullPointerException, so null must be handled before it.
        if (code == null) return R.string.result_error_internal;
        switch (code) {
            case OK:
                return R.string.result_ok;
            case ERROR_NO_INTERNET:
                return R.string.result_error_no_internet;
            case ERROR_EMAIL_PASSWORD:
                return R.string.result_error_email_password;
            case ERROR_LOAD:
                return R.string.result_error_load;
            case ERROR_SERVER:
                return R.string.result_error_server;
            // Two codes share the connection-failure text.
            case ERROR_INTERNET_FAILURE:
            case ERROR_CONNECTION:
                return R.string.result_error_connection;
            case ERROR_TIMEOUT:
                return R.string.result_error_timeout;
            // Not every code is a failure: the loading and can-load states also get their own
            // text.
            case DATA_LOADING:
                return R.string.result_loading;
            case DATA_CAN_LOAD:
                return R.string.result_can_load;
            case OK_NOT_FOUND:
                return R.string.result_not_found;
            case ERROR_INCOGNITO:
                return R.string.result_error_incognito;
            case ERROR_SELECTOR:
                return R.string.result_error_selector;
            // The default branch shares this text, so any constant without a case of its own still
            // resolves to a valid resource.
            case ERROR_INTERNAL:
            default:
                return R.string.result_error_internal;
        }
    }
}
