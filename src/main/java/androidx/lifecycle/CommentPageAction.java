package androidx.lifecycle;

/**
 * Posted actions of the comment pages, chosen by kind.
 */
public final class CommentPageAction implements Runnable {

    public final Object target;
    public final Object value;
    public final int kind;

    public CommentPageAction(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 4:
                // FragmentCommentsAdapter.getFragment: the primary page, once created, shows the chosen comment.
                ((hu.norrevo.hos.ui.fragments.section.FragmentComments) this.value)
                        .setSelectedId(((hu.norrevo.hos.utils.FragmentCommentsAdapter) this.target).primaryId);
                return;
            default:
                throw new UnsupportedOperationException("action kind " + this.kind);
        }
    }
}
