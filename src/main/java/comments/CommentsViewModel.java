package comments;

import java.util.List;

/**
 * The list a request sends as its body (serialized by androidx.lifecycle.u4022_2.㽨).
 */
public final class CommentsViewModel {

    public final List items;

    public CommentsViewModel(List items) {
        this.items = items;
    }
}
