/*
 * Provides three swipe behaviors for rows of the comments fragment, chosen by kind. Kind 0 runs
 * the option stored under the left-swipe key in the appearance preferences, and kind 1 sends a
 * reply. Any other value, which the holder-based constructor fixes at 2, toggles the row's
 * selection for deletion. The payload is a Comment for kinds 0 and 1 and a BaseViewHolder for kind
 * 2, and each method casts it according to kind. Kind 0 reads the preference again in the handler,
 * icon and label on every call, so a changed setting applies without rebuilding the action.
 */
package app.sections;

import android.content.SharedPreferences;
import android.graphics.Color;

import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.ui.activities.CommentSendMode;
import hu.norrevo.hos.ui.activities.ThemedActivity;
import hu.norrevo.hos.ui.fragments.section.FragmentComments;
import hu.norrevo.hos.utils.ThemeColors;

import app.comments.ui.CommentListAdapter;
import app.ui.holder.CommentViewHolder;

import html.HtmlUtils;

import recycler.BaseViewHolder;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.u5e8_2;

public final class TopicSwipeAction extends u5e8_2 {
    public final SwipeActionCallback2 holder;
    /**
     * Captured at construction. The handler's toggle, the color and the label use it, while the
     * icon and the warning refresh read the holder's live adapter position.
     */
    public final int position;
    public final int kind;
    public final Object payload;

    public TopicSwipeAction(SwipeActionCallback2 holder, int position, BaseViewHolder holder2) {
        // Holder-based actions are always kind 2, the selection toggle.
        this.kind = 2;
        this.holder = holder;
        this.position = position;
        this.payload = holder2;
    }

    /**
     * Any kind other than 0 or 1 given here takes the selection branch, whose icon method casts
     * the Comment payload to BaseViewHolder.
     */
    public TopicSwipeAction(SwipeActionCallback2 holder, Comment comment, int position, int i) {
        this.kind = i;
        this.holder = holder;
        this.payload = comment;
        this.position = position;
    }

    @Override
    public final void Ჴ(BaseViewHolder holder) {
        switch (this.kind) {
            case 0:
                HtmlUtils.performHapticTap(holder.itemView);
                Comment comment = (Comment)this.payload;
                // The left swipe action is chosen in the appearance preferences
                String leftSwipeTopic = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
                        .getString("preferences_appearance_left_swipe_topic", "");
                FragmentComments fragmentComments = (FragmentComments) this.holder.fragment;
                switch (leftSwipeTopic) {
                    case "send_private":
                        CommentListAdapter adapter = fragmentComments.adapter;
                        adapter.commentsActivity.openCommentEditor(comment, comment.getPrivateUrl(), CommentSendMode.SEND_PRIVATE);
                        break;
                    case "screenshot":
                        // Casts the bound holder to CommentViewHolder, so the screenshot option
                        // requires a row of that holder type.
                        BaseViewHolder commentHolder = (CommentViewHolder) holder;
                        ThemedActivity.saveScreenshotWithPermission(comment, commentHolder.itemView, fragmentComments.adapter.activity);
                        break;
                    case "send_reply":
                        fragmentComments.adapter.sendReply(comment);
                        break;
                    case "answers_to":
                        fragmentComments.getActivityComments().loadCommentAnswer(comment);
                        break;
                    case "copy_to_clipboard":
                        // The comment's id URL is passed as two arguments, followed by the
                        // link_copied message.
                        u5e8_2.ୡ(PHApplication.instance, comment.getIdUrl(), comment.getIdUrl(), PHApplication.instance.getString(R.string.link_copied));
                        break;
                    default:
                        break;
                }
                // Refreshes the row at its captured position whichever option ran, including none.
                fragmentComments.adapter.notifyItemChanged(this.position);
                break;
            case 1:
                HtmlUtils.performHapticTap(holder.itemView);
                ((FragmentComments) this.holder.fragment).adapter.sendReply((Comment)this.payload);
                ((FragmentComments) this.holder.fragment).adapter.notifyItemChanged(this.position);
                break;
            default:
                HtmlUtils.performHapticTap(holder.itemView);
                int position = holder.getAdapterPosition();
                // When shouldShowBadge returns false, the warning is shown and the row is
                // refreshed at its live position, without toggling the selection.
                if(!PHApplication.shouldShowBadge()) {
                    AppUtils.showProWarning(((FragmentComments) this.holder.fragment).requireContext());
                    ((FragmentComments) this.holder.fragment).adapter.notifyItemChanged(position);
                    break;
                }

                ((FragmentComments)this.holder.fragment).adapter.toggleSelection(this.position);
        }
    }

    @Override
    public final int 㔤() {
        int result = 0;
        switch (this.kind) {
            // Kinds 0 and 1 share one color parsed from a fixed hex string.
            case 0:
                int material_red_400 = ThemeColors.DEFAULT_VALUE;
                material_red_400 = Color.parseColor("#ff5bb974");
                result = material_red_400;
                break;
            case 1:
                int material_red_401 = ThemeColors.DEFAULT_VALUE;
                material_red_401 = Color.parseColor("#ff5bb974");
                result = material_red_401;
                break;
            default:
                // Selected rows use the deep orange accent resource, which pairs with the undo
                // icon and label. Other rows use material_red_400.
                if(((FragmentComments)this.holder.fragment).adapter.isSelected(this.position)) {
                    result = ContextCompat.getColor(((FragmentComments)this.holder.fragment).requireContext(), R.color.material_deep_orange_accent_200);
                    break;
                }
                int material_red_402 = ThemeColors.DEFAULT_VALUE;
                material_red_402 = ContextCompat.getColor(PHApplication.instance, R.color.material_red_400);

                result = material_red_402;
        }

        return result;
    }

    @Override
    public final int 㵼() {
        int default_id = R.drawable.vd_reply;
        int result = 0;
        switch (this.kind) {
            case 0:
                // Reads the same preference key and default as the handler, so the icon follows
                // the configured option.
                String leftSwipeTopic = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
                        .getString("preferences_appearance_left_swipe_topic", "");
                switch (leftSwipeTopic) {
                    case "screenshot":
                        result = R.drawable.outline_screenshot_24;
                        break;
                    case "copy_to_clipboard":
                        result = R.drawable.vd_content_copy;
                        break;
                    case "send_private":
                    // Private message and reply share the reply icon.
                    case "send_reply":
                        result = default_id;
                        break;
                    case "answers_to":
                        result = R.drawable.vd_reply_answer;
                        break;
                    // With no value stored, the icon id stays 0.
                    case "":
                        break;
                    default:
                        // A stored value outside the known options throws here, and the label
                        // method throws the same way, while the handler ignores it.
                        throw new RuntimeException("wrong drawable");
                }
                break;
            case 1:
                result = R.drawable.vd_reply;
                break;
            default:
                // Needs a holder payload; a Comment payload built with kind 2 fails this cast.
                BaseViewHolder viewHolder = (BaseViewHolder)this.payload;
                int position = viewHolder.getAdapterPosition();

                // Selected rows show the undo icon and others the delete icon, matching the label
                // choice below.
                if (((FragmentComments)this.holder.fragment).adapter.isSelected(position)) {
                    result = R.drawable.ic_baseline_undo_24;
                    break;
                }
                result = R.drawable.ic_baseline_delete_outline_24;
        }

        return result;
    }

    @Override
    public final String 䀳() {
        String result = "";
        switch (this.kind) {
            case 0:
                SharedPreferences preferences = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance");
                String def_value = "";
                // Same key and default as the handler and the icon method, with each option mapped
                // to its own string resource.
                String preferences_appearance_left_swipe_topic = preferences.getString("preferences_appearance_left_swipe_topic", def_value);
                switch (preferences_appearance_left_swipe_topic) {
                    case "screenshot":
                        result = ((FragmentComments)this.holder.fragment).getString(R.string.screenshot);
                        break;
                    case "copy_to_clipboard":
                        result = ((FragmentComments)this.holder.fragment).getString(R.string.copy_topic_url);
                        break;
                    case "send_private":
                        result = ((FragmentComments)this.holder.fragment).getString(R.string.send_private_message);
                        break;
                    case "send_reply":
                        result = ((FragmentComments)this.holder.fragment).getString(R.string.send_reply);
                        break;
                    case "answers_to":
                        result = ((FragmentComments)this.holder.fragment).getString(R.string.answers_to);
                        break;
                    // With no value stored, the label keeps its initial value.
                    case "":
                        break;
                    default:
                        throw new RuntimeException("wrong drawable");
                }
                break;
            case 1:
                result = ((FragmentComments)this.holder.fragment).getString(R.string.send_reply);
                break;
            default:
                // Checks selection at the captured position, while the icon method checks the
                // holder's live position, so both agree only while the row has not moved.
                result = ((FragmentComments)this.holder.fragment).adapter.isSelected(this.position) ?
                        ((FragmentComments)this.holder.fragment).getString(R.string.select_for_delete_undo) :
                        ((FragmentComments)this.holder.fragment).getString(R.string.select_for_delete);
        }

        return result;
    }


}
