/*
 * Binds comments into expandable list rows. Each row gets the comment's number, author, avatar,
 * badges, time, quote reference, body, premium mark, signature, rank and an options button.
 * Whether the body starts expanded depends on the collapse setting, the expanded flag and the
 * quoted ids in expandedIds. Tapping the author opens the profile through ActionClickListener kind
 * 1. Deleted comments get their own name click and long-click handlers, and their other header
 * parts are made unclickable.
 */
package app.comments.ui;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.isolated.R;

import recycler.BaseViewHolder;
import app.forum.request.ChipLongClickListener;
import app.sections.ActionCallback;
import app.settings.SettingsHelper;
import app.ui.holder.CommentViewHolder;
import hu.norrevo.hos.ui.activities.WelcomeClickListener;

import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.widget.ExpandableTextView;
import html.HtmlUtils;

import java.util.ArrayDeque;

public final class ExpandableCommentAdapter extends CommentListAdapter {

    public static final int DEFAULT_VIEW_TYPE = 0;
    /**
     * onBindViewHolder looks up each comment's quoted id here; when collapsing is enabled, a match
     * opens that row's text expanded.
     */
    public final ArrayDeque expandedIds = new ArrayDeque<>();
    /**
     * Set while the adapter is shown as the reader's header list; its comment texts then open
     * expanded.
     */
    public boolean expanded;

    public ExpandableCommentAdapter(ActivityComments activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_comment_expandable, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The creation time in milliseconds serves as the item id, so a row's id stays stable only
        // while its comment's date does not change.
        return ((Comment) items.get(position)).getDate().getTime();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Comment comment = (Comment) items.get(position);
        CommentViewHolder holder2 = (CommentViewHolder) holder;
        int commentsCount = items.size();
        // The comment number and its copy long-press are set only when the list holds more than
        // one comment.
        if (commentsCount > 1) {
            holder2.headerCountView.setText(String.valueOf(comment.getId()));
            holder2.headerCountView.setOnLongClickListener(new CopyLongClickListener(comment, 0));
        }
        bindBadges(comment, holder2);
        bindTime(comment, holder2);
        // The three quote views are shown or hidden together. Their text and listeners are set
        // only when they are shown.
        boolean visible = !isHidden(comment);
        HtmlUtils.setVisible(holder2.headerQuoteCountView, visible);
        HtmlUtils.setVisible(holder2.headerQuoteNameView, visible);
        HtmlUtils.setVisible(holder2.headerQuoteView, visible);
        if (visible) {
            holder2.headerQuoteCountView.setText(String.valueOf(comment.getQuotedId()));
            holder2.headerQuoteCountView.setOnLongClickListener(new ChipLongClickListener(2, comment, holder2));
            holder2.headerQuoteNameView.setText(comment.getQuotedName());
            holder2.headerQuoteNameView.setOnClickListener(new com.google.android.material.snackbar.u35d2(12, this, comment));
        }
        holder2.newView.setVisibility(View.GONE);
        String name = comment.getAuthorName();
        holder2.headerNameView.setText(name);
        // Profile clicks are wired only for comments with an author URL. Otherwise both listeners
        // are cleared, so a recycled row does not keep the previous comment's action.
        if(!comment.getAuthorUrl().isEmpty()) {
            // Kind 1 opens the profile of the comment at the holder's position when clicked.
            View.OnClickListener action = v -> {
                // The position is read when the click happens, not at bind time, so the right
                // comment opens after rows move. NO_POSITION, which occurs while the row is being
                // removed or laid out, skips the click.
                int current = holder2.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    new ActionClickListener(current, 1, this).onClick(v);
                }
            };
            holder2.headerNameView.setOnClickListener(action);
            holder2.avatarView.setOnClickListener(action);
        } else {
            holder2.headerNameView.setOnClickListener(null);
            holder2.avatarView.setOnClickListener(null);
        }
        loadAvatar(comment, holder2);
        ActionCallback callback = new ActionCallback(this, comment);
        holder2.expandableText.setOnExpandStateChangeListener(callback);
        bindBody(comment, holder2);
        SharedPreferences preferences = SettingsHelper.appearancePrefs;
        // With collapsing enabled, the text is opened only when the whole adapter is expanded or
        // the quoted id is in expandedIds. With collapsing disabled, the toggle is hidden instead.
        if (preferences.getBoolean("preferences_appearance_text_collapse", false)) {
            if (expanded || expandedIds.contains(comment.getQuotedId())) {
                holder2.expandableText.setCollapsed(false);
            }
        } else {
            ExpandableTextView expandableTextView = holder2.expandableText;
            expandableTextView.setToggleVisible(false);
        }
        // INVISIBLE rather than GONE keeps the badge's space in the layout whether or not the
        // author is premium.
        int i = comment.isPremiumUser() ? View.VISIBLE : View.INVISIBLE;
        holder2.premiumView.setVisibility(i);
        bindSignature(comment, holder2);
        bindRank(comment, holder2);
        ImageView optionsView = holder2.optionsView;
        optionsView.setEnabled(true);
        optionsView.setVisibility(View.VISIBLE);
        // The button is re-enabled and shown on every bind, with a fresh listener that carries
        // this comment and holder.
        optionsView.setOnClickListener(new app.ui.handlers.ActionClickListener(4, this, comment, holder2));
        // This block runs after the author click setup, so for a deleted comment its name listener
        // replaces the profile action set above.
        if (comment.isDeleted()) {
            holder2.headerNameView.setOnClickListener(new WelcomeClickListener(comment, 18));
            holder2.headerNameView.setOnLongClickListener(new CopyLongClickListener(comment, 1));
            holder2.headerCountView.setClickable(false);
            holder2.avatarView.setClickable(false);
            holder2.rankView.setClickable(false);
        }
    }
}
