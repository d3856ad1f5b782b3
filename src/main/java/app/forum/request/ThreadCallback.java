/*
 * Receives a fetched topic thread together with the ResultCode describing the outcome.
 */
package app.forum.request;

import hu.norrevo.hos.data.models.TopicThread;

public interface ThreadCallback {
    void onResponse(TopicThread thread, ResultCode resultCode);
}
