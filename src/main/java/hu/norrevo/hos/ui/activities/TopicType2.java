/*
 * Two topic kinds, message and default, with no data or behavior of their own.
 */
package hu.norrevo.hos.ui.activities;

public enum TopicType2 {
    TOPIC_MESSAGE(),
    TOPIC_DEFAULT();
    
    TopicType2() {
    }
}
