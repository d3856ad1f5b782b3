/*
 * Caches the image, the ribbon, the listing text fields and the snowflake marker of a ribbon list
 * row. The constructor finds each view by id and gives the ribbon a header built from the holder's
 * adapter position before the text fields are looked up.
 */
package app.ui.holder;

import android.view.View;
import android.widget.ImageView;

import com.battleent.ribbonviews.RibbonLayout;
import com.talrobex.isolated.R;

import hu.norrevo.hos.ui.widget.RichTextView;

import recycler.BaseViewHolder;

public final class RibbonItemViewHolder extends BaseViewHolder {
    public final ImageView imageView;
    public final RibbonLayout ribbonLayout;
    public final RichTextView titleView;
    public final RichTextView usernameView;
    public final RichTextView priceView;
    public final RichTextView ratingView;
    public final RichTextView placeView;
    public final RichTextView timeView;
    /**
     * Kept as a plain View, so without a cast only generic view properties such as visibility or
     * click handling can be set on it.
     */
    public final View snowflakeView;

    public RibbonItemViewHolder(View view) {
        super(view);

        imageView = view.findViewById(R.id.iv_util_list_item_hwitem);
        // Looked up before the text views because its header is set immediately afterwards.
        ribbonLayout = view.findViewById(R.id.ribbonLayout01);
        // A placeholder: the binding sets the ad's ribbon text as the header, or hides the header
        // when the ad has none. If ribbonLayout01 is absent this throws NullPointerException.
        ribbonLayout.setHeaderText("#" + getAdapterPosition());

        titleView = view.findViewById(R.id.tv_util_list_item_topic_title);
        usernameView = view.findViewById(R.id.tv_util_list_item_topic_username);
        priceView = view.findViewById(R.id.tv_util_list_item_topic_price);
        ratingView = view.findViewById(R.id.tv_util_list_item_topic_rating);
        placeView = view.findViewById(R.id.tv_util_list_item_topic_place);
        timeView = view.findViewById(R.id.tv_util_list_item_topic_time);

        snowflakeView = view.findViewById(R.id.ivSnowflake);
    }
}
