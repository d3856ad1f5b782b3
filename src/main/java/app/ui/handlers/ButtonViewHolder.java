/*
 * Holds the tvButton TextView of an inflated list row; kind 0 of ActionClickListener expects this
 * holder as its owner.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import com.talrobex.isolated.R;

import recycler.BaseViewHolder;

public final class ButtonViewHolder extends BaseViewHolder {
    public final TextView button;

    public ButtonViewHolder(View view) {
        super(view);
        button = (TextView) view.findViewById(R.id.tvButton);
    }
}
