/*
 * Names event kinds for favourites, comments, messages and topics, plus CREATE_NOW; the constants
 * carry no data.
 */
package hu.norrevo.hos.data.models;

public enum EventType {
    FAVOURITE_DELETE,
    FAVOURITE_ADD,
    COMMENTED_DELETE,
    MESSAGE_DELETE,
    MESSAGE_IGNORE,
    MESSAGE_UN_IGNORE,

    TOPIC_NEW_COMMENT,
    TOPIC_LAST_COMMENT,
    TOPIC_AVATAR,
    TOPIC,
    TOPIC_SUMMARY,

    CREATE_NOW
}
