/*
 * Holds an owner row's avatar, name and info views, each found once by id when the holder is
 * created, along with the adapter that made it.
 */
package app.comments.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.isolated.R;

import recycler.BaseViewHolder;

public final class OwnerViewHolder extends BaseViewHolder {

    public static final int DEFAULT_VALUE = 0;

    public final SmileAndOwnerAdapter adapter;
    public final ImageView avatar;
    public final TextView nameText, infoText;

    public OwnerViewHolder(SmileAndOwnerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        avatar = view.findViewById(R.id.ivOwnerAvatar);
        nameText = view.findViewById(R.id.tvOwnerName);
        infoText = view.findViewById(R.id.tvOwnerInfo);

        // The click listener receives code 14, this holder and the row view.
        view.setOnClickListener(new com.google.android.material.snackbar.u35d2(14, this, view));
    }

}
