/*
 * Declares a single click callback taking the clicked View.
 */
package expandable;

import android.view.View;

public interface ExpandListener {
    void onClick(View v);
}
