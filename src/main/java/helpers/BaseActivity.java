package helpers;

import hu.norrevo.hos.ui.widget.ExpandableTextView;

/**
 * Task posted by kind. Kind 28: after an ExpandableTextView has measured its collapsed text, reads
 * the space left between the text and the view's bottom once the layout has settled.
 */
public final class BaseActivity implements Runnable {

    public final Object target;
    public final int kind;
    /** The last measured space under the text (kind 28). */
    public int marginBelowText;

    public BaseActivity(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 28) {
            ExpandableTextView view = (ExpandableTextView) target;
            marginBelowText = view.getHeight() - view.getTextView().getHeight();
        }
    }
}
