package callbacks;

import hu.norrevo.hos.data.models.Topic;

/**
 * What the rows and swipes of a favourites list ask of their screen.
 */
public interface ToastHelper {

    /** A tap on a topic row. */
    void onPositiveClick(Topic topic);

    /** Loads the user's topics again from the site. */
    void requestLogin();

    /** True while the rows are being dragged into a new order. */
    boolean isReorderMode();

    /** A swipe asked to take the topic off the list; the screen asks the user first. */
    void showDeleteConfirmation(Topic topic);
}
