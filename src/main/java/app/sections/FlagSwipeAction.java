/*
 * Provides a swipe action on a comment row that passes the captured comment and position to the
 * comments adapter's flagComment. The label reads the comment captured at construction. The icon
 * re-reads the adapter item at the holder's current adapter position, so the two sources agree
 * only while the row has not moved.
 */
package app.sections;

import android.graphics.Color;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.ui.fragments.section.FragmentComments;
import hu.norrevo.hos.utils.ThemeColors;

import html.HtmlUtils;

import recycler.BaseViewHolder;

import com.bumptech.glide.u5e8_2;

public final class FlagSwipeAction extends u5e8_2 {
    public final SwipeActionCallback2 holder;
    public final Comment comment;
    /**
     * Captured at construction and passed to flagComment, independent of the holder's live adapter
     * position.
     */
    public final int position;
    public final BaseViewHolder viewHolder;

    public FlagSwipeAction(SwipeActionCallback2 holder, Comment comment, BaseViewHolder viewHolder, int position) {
        this.holder = holder;
        this.comment = comment;
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public final void Ჴ(BaseViewHolder holder) {
        HtmlUtils.performHapticTap(holder.itemView);
        ((FragmentComments)this.holder.fragment).adapter.flagComment(this.comment, position);
    }
    @Override
    public final int 㔤() {
        int material_red_400 = ThemeColors.DEFAULT_VALUE;
        // The color comes from a fixed hex string rather than from a theme or color resource.
        material_red_400 = Color.parseColor("#ff5bb974");
        return material_red_400;
    }
    @Override
    public final int 㵼() {
        int position = viewHolder.getAdapterPosition();
        int ic_baseline_bookmark_remove_24_id = R.drawable.ic_baseline_bookmark_remove_24;
        int ic_baseline_bookmark_add_24_id = R.drawable.ic_baseline_bookmark_add_24;
        // The icon follows the comment currently shown at the holder's position
        return !((Comment) ((FragmentComments)holder.fragment).adapter.items.get(position)).isFlaggable()
                ? ic_baseline_bookmark_remove_24_id : ic_baseline_bookmark_add_24_id;
    }
    @Override
    public final String 䀳() {
        // Uses the same rule as the icon, flag_that for flaggable and unflag_that otherwise, but
        // reads the captured comment rather than the adapter item.
        return ((FragmentComments)holder.fragment).getString(comment.isFlaggable() ? R.string.flag_that : R.string.unflag_that);
    }
}
