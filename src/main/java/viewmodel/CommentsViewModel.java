package viewmodel;

/** A shared component of the comment screens. */
public interface CommentsViewModel {
}
