/*
 * Supplies a delete swipe action for three section screens, with kind choosing the screen: 0 for
 * FragmentCommented, 1 for FragmentFavourites and any other value for FragmentPrivateMessages. The
 * handler and the label method both switch on that kind, so the fragment held by the callback must
 * match the kind given at construction or the casts throw ClassCastException. The handler finds
 * the topic under the swiped holder and passes it to that screen's own confirmation method, while
 * the color and icon are the same for every kind.
 */
package app.sections;

import com.bumptech.glide.u5e8_2;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.ui.fragments.section.FragmentCommented;
import hu.norrevo.hos.ui.fragments.section.FragmentFavourites;
import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages;
import hu.norrevo.hos.utils.ThemeColors;

import html.HtmlUtils;

import recycler.BaseViewHolder;

import androidx.core.content.ContextCompat;

public final class DeleteSwipeAction extends u5e8_2 {
    /**
     * Only 0 and 1 are matched explicitly, so 2 or any other value takes the private messages
     * branch.
     */
    public final int kind;
    /**
     * Always cast to SwipeActionCallback2 and read through its fragment field, so any other
     * SwipeActionCallback implementation fails the cast.
     */
    public final SwipeActionCallback fragment;

    public DeleteSwipeAction(SwipeActionCallback fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void Ჴ(BaseViewHolder holder) {
        // Haptic feedback runs before any cast or lookup, so it fires even if the branch below
        // throws.
        HtmlUtils.performHapticTap(holder.itemView);
        switch (this.kind) {
            case 0:
                SwipeActionCallback2 content1 = (SwipeActionCallback2)fragment;
                Topic topic1 = FragmentCommented.getTopicAt((FragmentCommented)content1.fragment, holder);
                ((FragmentCommented)content1.fragment).confirmDeleteComment(topic1);
                break;
            case 1:
                SwipeActionCallback2 content0 = (SwipeActionCallback2)fragment;
                // Favourites reads the topic straight from its adapter at the holder's current
                // adapter position instead of going through a static helper.
                Topic topic3 = ((FragmentFavourites)content0.fragment).adapter3.getTopic(holder.getAdapterPosition());
                ((FragmentFavourites)content0.fragment).showDeleteConfirmation(topic3);
                break;
            default:
                SwipeActionCallback2 content = (SwipeActionCallback2)fragment;
                Topic topic = FragmentPrivateMessages.getTopicAt((FragmentPrivateMessages)content.fragment, holder);
                ((FragmentPrivateMessages)content.fragment).showDeleteDialog(topic);
        }
    }
    @Override
    public final int 㔤() {
        int material_red_400 = ThemeColors.DEFAULT_VALUE;
        material_red_400 = ContextCompat.getColor(PHApplication.instance, R.color.material_red_400);
        return material_red_400;
    }
    @Override
    public final int 㵼() {
        int ic_baseline_delete_outline_24_id = R.drawable.ic_baseline_delete_outline_24;
        return ic_baseline_delete_outline_24_id;
    }
    @Override
    public final String 䀳() {
        String title_next_file = "";
        switch (this.kind) {
            case 0:
                SwipeActionCallback2 content1 = (SwipeActionCallback2)fragment;

                title_next_file = ((FragmentCommented)content1.fragment).getString(R.string.delete);
                break;
            case 1:
                SwipeActionCallback2 content0 = (SwipeActionCallback2)fragment;

                // Passes the favourites topicType to ᗘ and loads the string resource id it
                // returns, so this label can differ from the fixed delete strings of the other two
                // branches.
                title_next_file = ((FragmentFavourites)content0.fragment).getString(u5e8_2.ᗘ(((FragmentFavourites)content0.fragment).topicType));
                break;
            default:
                SwipeActionCallback2 content = (SwipeActionCallback2)fragment;

                title_next_file = ((FragmentPrivateMessages)content.fragment).getString(R.string.delete_from_messages);
        }

        return title_next_file;
    }
}
