/*
 * Serves two lists from one adapter, chosen by kind: kind 0 shows the smiley set as rendered
 * images, and any other kind shows topic owners with avatar, name and info. For kind 0 the items
 * object is never read; the count and contents come from the shared smile map. For the other
 * kinds, items must be a List of TopicOwner. Holder creation, counting and binding all branch on
 * the same final kind.
 */
package app.comments.ui;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.isolated.R;

import recycler.BaseViewHolder;
import recycler.Presenter;
import app.ui.holder.SimpleTextViewHolder;
import text.Interpolations;
import html.HtmlUtils;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.SmileMap;
import hu.norrevo.hos.data.models.TopicOwner;
import hu.norrevo.hos.utils.HtmlTextParser;

import java.util.List;
import java.util.Set;

public final class SmileAndOwnerAdapter extends Presenter {

    public final Object items;
    public final int kind;

    public SmileAndOwnerAdapter(Object items, int type) {
        this.kind = type;
        this.items = items;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        switch (this.kind) {
            case 0: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.list_item_smile, parent, false);
                SimpleTextViewHolder holder = new SimpleTextViewHolder(view);
                holder.textView = (TextView) view.findViewById(R.id.tvListItemSmile);
                return holder;
            }
            default: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                return new OwnerViewHolder(this, inflater.inflate(R.layout.list_item_topicowner, parent, false));
            }
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                // The count follows the map's current size, so smileys added to or removed from it
                // appear after the next refresh.
                return SmileMap.SMILES.size();
            default:
                return ((List) this.items).size();
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        int i2 = this.kind;
        switch (i2) {
            case 0:
                SimpleTextViewHolder textViewHolder = (SimpleTextViewHolder) viewHolder;
                // A key set has no index, so the loop walks it up to the bound position. For
                // example, position 3 takes the fourth key in the map's iteration order, and each
                // bind costs time in proportion to its position.
                Set keys = SmileMap.SMILES.keySet();
                int i3 = 0;
                for (String key : (Set<String>) keys) {
                    if (i3 == i) {
                        // The key is wrapped in an img tag and parsed as HTML, so the row shows
                        // the smiley image for that key rather than its text.
                        String wrapTag = Interpolations.wrapTag("<img src='", key, "'/>");
                        SpannableStringBuilder builder = HtmlTextParser.parseHtml(textViewHolder.textView, wrapTag);
                        TextView view = textViewHolder.textView;
                        view.setText(builder);
                        view.setOnClickListener(new com.google.android.material.snackbar.u35d2(13, this, key));
                        break;
                    }
                    i3++;
                }
                break;
            default:
                OwnerViewHolder ownerViewHolder = (OwnerViewHolder) viewHolder;
                TopicOwner owner = (TopicOwner) ((List) this.items).get(i);
                // The avatar loads through Glide on the application context, so the request is not
                // tied to an activity lifecycle; its options are built from the account-circle
                // drawable.
                com.bumptech.glide.Glide.with(PHApplication.instance)
                .load(owner.getAvatarUrl())
                .apply(HtmlUtils.createRequest(R.drawable.vd_account_circle))
                .into(ownerViewHolder.avatar);
                ownerViewHolder.nameText.setText(owner.getName());
                ownerViewHolder.infoText.setText(owner.getInfo());
                break;
        }
    }
}
