/*
 * Caches the title, content and button text views of a card-button row; each is found by id once,
 * when the holder is built, so binding code can set them directly.
 */
package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.talrobex.isolated.R;

import recycler.BaseViewHolder;

public final class CardButtonViewHolder extends BaseViewHolder {
    public final TextView titleView;
    public final TextView contentView;
    public final TextView buttonView;

    public CardButtonViewHolder(View view) {
        super(view);

        titleView = view.findViewById(R.id.text_view_card_button_title);
        contentView = view.findViewById(R.id.text_view_card_button_content);
        buttonView = view.findViewById(R.id.text_view_card_button);
    }
}
