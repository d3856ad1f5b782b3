/*
 * Single-method callback that receives topic details and a text result together on completion.
 */
package hu.norrevo.hos.data.models;

public interface ResponseCallback {
    void onComplete(TopicDetails topicDetails, TextResult textResult);
}
