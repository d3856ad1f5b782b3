/*
 * Shows uploaded images, each with a thumbnail, an info text and a delete button, from a list that
 * the delete callback also removes entries from. selectedPosition marks at most one highlighted
 * row. Rows bound while any row is selected hide their delete button, so deletion is offered only
 * when nothing is selected.
 */
package app.comments.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.privacysandbox.ads.adservices.java.internal.u35d2;
import androidx.recyclerview.widget.RecyclerView;

import app.garrilia.util.AppUtils;
import app.ui.handlers.ActionClickListener;

import com.bumptech.glide.Glide;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.models.PhotoLinks;
import hu.norrevo.hos.ui.activities.ActivityUploadedFiles;
import hu.norrevo.hos.utils.ThemeColors;

import java.util.ArrayList;

import recycler.BaseViewHolder;
import recycler.Presenter;

public final class UploadedImagesAdapter extends Presenter {

	public final ActivityUploadedFiles activity;
	public final ArrayList images;

	public final u35d2 callback;
    /**
     * NO_POSITION means nothing is selected; any other value is compared with the index being
     * bound.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

	public UploadedImagesAdapter(ActivityUploadedFiles activity, ArrayList images,
                                 u35d2 callback) {
		this.activity = activity;
		this.images = images;
		this.callback = callback;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(RecyclerView attachmentAdapter, int i) {
		return new AttachmentViewHolder(LayoutInflater.from(attachmentAdapter.getContext()).inflate(R.layout.list_item_uploaded_image, attachmentAdapter, false));
	}

	@Override
	public int getItemCount() {
		return images.size();
	}

     @Override
	public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
		AttachmentViewHolder holder = (AttachmentViewHolder) baseViewHolder;
		// This local name images shadows the list field and holds the PhotoLinks for row i.
		PhotoLinks images = (PhotoLinks) this.images.get(i);

		ImageView imageView = holder.image;
		Glide.with(imageView).load(AppUtils.toAbsoluteUrl(images.getSmallFile())).into(imageView);

         String info = images.getInfo();
		holder.info.setText(info);
		// The delete listener reads the row's position when tapped: the rows below a deleted one move up unbound.
		holder.deleteButton.setOnClickListener(v -> new app.comments.ui.ActionClickListener(holder.getAdapterPosition(), 2, this).onClick(v));

		// Row clicks go to ActionClickListener with code 7, this adapter, the row's PhotoLinks and
		// the holder.
		holder.itemView.setOnClickListener(new ActionClickListener(7, this, images, holder));

         // the delete button is only offered while nothing is selected
         holder.deleteButton.setVisibility(selectedPosition == RecyclerView.NO_POSITION? View.VISIBLE : View.INVISIBLE);
		holder.itemView.setSelected(selectedPosition == i);

		// Masking with 0x80FFFFFF keeps the RGB and only the top alpha bit, so opaque 0xFF2196F3
		// becomes 0x802196F3, about half opaque, for both the accent and the plain background.
		if (i == selectedPosition)
			holder.itemView.setBackgroundColor(ThemeColors.getAccentColor(holder.itemView.getContext()) & 0x80FFFFFF);
		else
			holder.itemView.setBackgroundColor(ThemeColors.resolveColorAttribute(holder.itemView.getContext(), R.attr.colorListItemBackground) & 0x80FFFFFF);
	}
}
