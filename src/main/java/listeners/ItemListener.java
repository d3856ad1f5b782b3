package listeners;

import hu.norrevo.hos.data.models.Topic;

/**
 * What the rows of the private message list ask of their screen; it also takes the searches of
 * the search sheet.
 */
public interface ItemListener extends SearchListener {

    /** Loads the list from its current offset. */
    void requestMessages();

    /** The list has nothing to reload on its own. */
    void refreshListNoop();

    /** A swipe or the delete button asked to delete the conversation; the user is asked first. */
    void showDeleteDialog(Topic topic);

    /** Opens the conversation. */
    void openTopicComments(Topic topic);
}
