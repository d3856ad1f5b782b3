/*
 * Outcome codes passed with fetched data. The shown code compares results against OK and stores
 * ERROR_SERVER after a failed sync.
 */
package app.forum.request;

public enum ResultCode {
    OK,
    ERROR_NO_INTERNET,
    ERROR_EMAIL_PASSWORD,
    ERROR_LOAD,
    ERROR_INTERNAL,
    ERROR_SERVER,
    ERROR_INTERNET_FAILURE,
    ERROR_TIMEOUT,
    DATA_LOADING,
    DATA_CAN_LOAD,
    OK_NOT_FOUND,
    ERROR_INCOGNITO,
    ERROR_SELECTOR,
    ERROR_CONNECTION
}
