/*
 * Receives a login outcome: code 1 on success or a pending two-step check, code 2 with an error
 * message.
 */
package app.forum.request;

public interface LoginListener {
    void onLoginResult(int resultCode, String message);
}
