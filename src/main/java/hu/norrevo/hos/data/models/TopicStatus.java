/*
 * The two states a topic can be in: open or closed.
 */
package hu.norrevo.hos.data.models;

public enum TopicStatus {
    OPEN, CLOSED
}
