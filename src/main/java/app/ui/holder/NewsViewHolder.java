/*
 * Caches the title, content, date, count and image views of a news row, each found by id once, so
 * that binding code can reuse them.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.isolated.R;

import recycler.BaseViewHolder;

public final class NewsViewHolder extends BaseViewHolder {
    public final TextView titleView;
    public final TextView contentView;
    public final TextView dateView;
    public final TextView countView;
    public final ImageView imageView;

    public NewsViewHolder(View view) {
        super(view);

        titleView = view.findViewById(R.id.text_view_list_img_text_view_title);
        contentView = view.findViewById(R.id.text_view_list_img_text_view_content);
        dateView = view.findViewById(R.id.text_view_list_item_news_date);
        countView = view.findViewById(R.id.text_view_list_item_news_count);
        // The image view is the only non-text field. If an id is missing from the layout,
        // findViewById returns null and the field stays null rather than failing here.
        imageView = view.findViewById(R.id.img_list_img_text_view);
    }
}
