package expandable;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The expand/collapse toggle of an ExpandableTextView. Type 28: an image toggle showing the expand
 * or the collapse drawable; type 29: a text toggle showing the expand or the collapse text.
 */
public final class ExpandIndicator {

    public final int type;
    public final Object expand;
    public final Object collapse;
    /** The toggle view (an ImageView for type 28, a TextView for type 29). */
    public View view;

    public ExpandIndicator(int type, Object expand, Object collapse) {
        this.type = type;
        this.expand = expand;
        this.collapse = collapse;
    }

    /** Shows what a tap would do: expand while collapsed, collapse while expanded. */
    public void updateState(boolean collapsed) {
        if (view == null) {
            return;
        }
        if (type == 28) {
            ((ImageView) view).setImageDrawable((Drawable) (collapsed ? expand : collapse));
        } else {
            ((TextView) view).setText((CharSequence) (collapsed ? expand : collapse));
        }
    }
}
