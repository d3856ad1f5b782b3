/*
 * Holds an image view and a text view for a list row; the constructor leaves both fields null, so
 * the code that creates it must assign them.
 */
package app.comments.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.BaseViewHolder;

public final class ImageTextViewHolder extends BaseViewHolder {

    public ImageView image;
    public TextView text;

    public ImageTextViewHolder(View view) {
        super(view);
    }
}
