package hu.norrevo.hos.ui.activities;

/**
 * What the comment editor sends. The order is fixed: ActivityNewComment picks its title and
 * CommentResultHandler its reaction by ordinal (0 private message, 1 reply, 2 new comment, 3 edit).
 * It travels in intents as the EXTRA_ACTION extra.
 */
public enum CommentSendMode {
    SEND_PRIVATE,
    SEND_REPLY,
    SEND_NEW,
    EDIT
}
