/*
 * Single-method callback through which a TopicListResult is handed to a listener.
 */
package hu.norrevo.hos.data.models;

public interface ResultCallback {

    void onResult(TopicListResult httpRequest);
}
