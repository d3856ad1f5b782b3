package app.comments.ui;

/**
 * The screen a hardware item search list reports to; ChangelogAdapter keeps it and reruns the
 * search through it when the footer row asks for more.
 */
public interface CommentListener {
}
