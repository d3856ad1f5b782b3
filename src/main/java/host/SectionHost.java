package host;

/**
 * A list section that can load its topics again (the retry row of its list asks for it).
 */
public interface SectionHost {

    void loadTopics();

    /** True while the rows are being dragged into a new order. */
    boolean isReorderMode();

    /** A tap on a topic row. */
    void onTopicClicked(hu.norrevo.hos.data.models.Topic topic);

    /** A swipe asked to take the topic off the list; the section asks the user first. */
    void confirmDeleteComment(hu.norrevo.hos.data.models.Topic topic);
}
