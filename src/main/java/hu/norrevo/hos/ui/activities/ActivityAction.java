/*
 * Enumerates four action kinds: private send, reply, new send, edit.
 */
package hu.norrevo.hos.ui.activities;

public enum ActivityAction {
    SEND_PRIVATE, SEND_REPLY, SEND_NEW, EDIT
}
