package app.comments.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.isolated.R;

import recycler.BaseViewHolder;

/**
 * One row of the uploaded images list: the thumbnail, its info text and its delete button.
 */
public final class AttachmentViewHolder extends BaseViewHolder {

    public final ImageView image;
    public final TextView info;
    public final ImageButton deleteButton;

    public AttachmentViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.ivUploadedImage);
        info = itemView.findViewById(R.id.tvUploadedImageInfo);
        deleteButton = itemView.findViewById(R.id.btnUploadedImageDelete);
    }
}
