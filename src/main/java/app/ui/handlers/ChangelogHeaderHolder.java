/*
 * Looks up the two text views of a changelog header once, when the holder is built: the title is
 * the tvHeaderVersion view and the notes are the tvHeaderDate view.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.TextView;

import com.talrobex.isolated.R;

import recycler.BaseViewHolder;

/**
 * A changelog release header: its title and notes.
 */
public final class ChangelogHeaderHolder extends BaseViewHolder {
    public final TextView titleView;
    public final TextView descriptionView;

    public ChangelogHeaderHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.tvHeaderVersion);
        descriptionView = (TextView) view.findViewById(R.id.tvHeaderDate);
    }
}
