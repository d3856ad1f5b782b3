package sections;

/**
 * The parts of a topic page's comment area: the comments of the page, the topic summary shown
 * above them, and the comments the topic owner anchored to the top. Ordered as shown.
 */
public enum CommentSection {
    SUMMARY,
    ANCHOR,
    MAIN
}
