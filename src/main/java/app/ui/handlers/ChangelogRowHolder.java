package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import com.talrobex.isolated.R;

import recycler.BaseViewHolder;

/**
 * A changelog row: its text and the divider under it.
 */
public final class ChangelogRowHolder extends BaseViewHolder {
    public final TextView textView;
    public final View dividerView;

    public ChangelogRowHolder(View view) {
        super(view);
        textView = (TextView) view.findViewById(R.id.tvText);
        dividerView = view.findViewById(R.id.vDivider);
    }
}
