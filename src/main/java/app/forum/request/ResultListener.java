/*
 * Receives one result object; ResultForwarder passes it the response string.
 */
package app.forum.request;

public interface ResultListener {
    void onResult(Object object);
}
