/*
 * Mutable holder for a single TextView reference, null until assigned.
 */
package app.popup;

import android.widget.TextView;

public final class TextHolder {

    public TextView textView;

}
