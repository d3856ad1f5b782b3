/*
 * Callback that gets each link tap first; returning true skips the span's own onClick.
 */
package text.links;

import android.widget.TextView;

public interface LinkLongClickListener {
    boolean onLinkLongClick(TextView view, String url, LinkHit hit);
}
