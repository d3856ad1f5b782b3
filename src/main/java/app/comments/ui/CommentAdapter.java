package app.comments.ui;

import android.content.SharedPreferences;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.isolated.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.forum.request.ResultCode;
import app.settings.SettingsHelper;
import app.ui.holder.CommentViewHolder;
import app.ui.holder.PlaceholderViewHolder;
import errors.ErrorMessages;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.TopicType2;
import recycler.BaseViewHolder;

/**
 * The comments of one page of a topic, or the messages of a private conversation, followed by a
 * status row while the page loads or when loading failed. In a conversation a tap on a message
 * selects it for deletion; the activity hears of every change of the selection.
 */
public final class CommentAdapter extends CommentListAdapter {

    public static final int DEFAULT_FLAG = 0;

    public final ActivityComments activity;
    public final RecyclerView recyclerView;
    /** The load state of the page: DATA_LOADING until updateData brings a result. */
    public ResultCode state = ResultCode.DATA_LOADING;
    /** First and last comment number to highlight (the range the opened link named), or null. */
    public int[] highlightRange;
    public boolean mode;
    /** Which comments have their long text expanded, by comment id. */
    public SparseBooleanArray expandedState = new SparseBooleanArray();
    /** Delete values of the selected messages. */
    public final Set<String> selected = new HashSet<>();

    public CommentAdapter(ActivityComments activity, RecyclerView recyclerView) {
        super(activity);
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    /**
     * Shows a loaded page. Any other result keeps the comments and shows the result on the status
     * row.
     */
    public final void updateData(List comments, ResultCode code) {
        state = code;
        if (code == ResultCode.OK) {
            items.clear();
            if (comments != null) items.addAll(comments);
            selected.clear();
        }
        notifyDataSetChanged();
    }

    public final int getCommentCount() {
        return items.size();
    }

    /** Redraws one row. */
    public final void reloadItem(int position) {
        notifyItemChanged(position);
    }

    /** Redraws every row. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    /** Selects or unselects the message at position, and tells the activity the new selection. */
    public final void toggleSelection(int position) {
        if (position < 0 || position >= items.size()) return;
        String id = items.get(position).getDeleteValue();
        if (id == null) return;
        if (!selected.remove(id)) selected.add(id);
        notifyItemChanged(position);
        activity.onSelectionChanged(new HashSet<>(selected));
    }

    /** Whether the message at position is selected for deletion. */
    public final boolean isSelected(int position) {
        return position >= 0 && position < items.size() && selected.contains(items.get(position).getDeleteValue());
    }

    /** A tap on an expanded comment: it collapses and stays so while the page is shown. */
    public final void bindExpandedItem(CommentViewHolder holder, Comment comment, int id) {
        expandedState.put(id, false);
        holder.expandableText.setCollapsed(true);
    }

    /** A tap on a collapsed comment: it expands and stays so while the page is shown. */
    public final void bindCollapsedItem(CommentViewHolder holder, Comment comment, int id) {
        expandedState.put(id, true);
        holder.expandableText.setCollapsed(false);
    }

    private boolean hasStatusRow() {
        return state != ResultCode.OK || items.isEmpty();
    }

    @Override
    public int getItemCount() {
        return items.size() + (hasStatusRow() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < items.size()) return R.layout.list_item_comment_expandable;
        return state == ResultCode.DATA_LOADING ? R.layout.list_item_loading : R.layout.list_item_text_view;
    }

    @Override
    public long getItemId(int position) {
        return position < items.size() ? items.get(position).getId() : RecyclerView.NO_ID;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.list_item_comment_expandable) return new CommentViewHolder(view);
        return new PlaceholderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (!(holder instanceof CommentViewHolder)) {
            bindStatus(holder, position);
            return;
        }
        Comment comment = items.get(position);
        CommentViewHolder row = (CommentViewHolder) holder;
        row.headerCountView.setText(String.valueOf(comment.getId()));
        row.headerCountView.setOnLongClickListener(new CopyLongClickListener(comment, 0));
        bindBadges(comment, row);
        bindTime(comment, row);
        boolean quoted = !isHidden(comment);
        row.headerQuoteCountView.setVisibility(quoted ? View.VISIBLE : View.GONE);
        row.headerQuoteNameView.setVisibility(quoted ? View.VISIBLE : View.GONE);
        row.headerQuoteView.setVisibility(quoted ? View.VISIBLE : View.GONE);
        if (quoted) {
            row.headerQuoteCountView.setText(String.valueOf(comment.getQuotedId()));
            row.headerQuoteCountView.setOnClickListener(new CommentActionClickListener(this, comment, 4));
            row.headerQuoteNameView.setText(comment.getQuotedName());
            row.headerQuoteNameView.setOnClickListener(new CommentActionClickListener(this, comment, 3));
        }
        row.headerNameView.setText(comment.getAuthorName());
        if (!comment.getAuthorUrl().isEmpty()) {
            CommentActionClickListener profile = new CommentActionClickListener(this, comment, 0);
            row.headerNameView.setOnClickListener(profile);
            row.avatarView.setOnClickListener(profile);
        } else {
            row.headerNameView.setOnClickListener(null);
            row.avatarView.setOnClickListener(null);
        }
        loadAvatar(comment, row);
        row.optionsView.setOnClickListener(new app.ui.handlers.ActionClickListener(4, this, comment, row));
        bindBody(comment, row);
        SharedPreferences preferences = SettingsHelper.appearancePrefs;
        if (preferences.getBoolean("preferences_appearance_text_collapse", false)) {
            row.expandableText.setCollapsed(!expandedState.get(comment.getId(), false));
        } else {
            row.expandableText.setToggleVisible(false);
        }
        row.premiumView.setVisibility(comment.isPremiumUser() ? View.VISIBLE : View.INVISIBLE);
        bindSignature(comment, row);
        bindRank(comment, row);
        // The opened link's comment range is marked with the featured line.
        int number = comment.getId();
        boolean highlighted = highlightRange != null && highlightRange.length > 0
                && number >= highlightRange[0] && number <= highlightRange[highlightRange.length - 1];
        row.featuredLineView.setVisibility(highlighted || comment.isFeatured() ? View.VISIBLE : View.GONE);
        if (activity.getType() == TopicType2.TOPIC_MESSAGE) {
            row.itemView.setActivated(comment.getDeleteValue() != null && selected.contains(comment.getDeleteValue()));
            row.itemView.setOnClickListener(new ReloadClickListener(this, position, 0));
        } else {
            // A tap collapses or expands a long comment when the setting allows it.
            app.ui.handlers.ActionClickListener collapse = new app.ui.handlers.ActionClickListener(5, this, row, comment);
            row.commentText.setOnClickListener(collapse);
            row.itemView.setOnClickListener(collapse);
        }
    }

    /** The loading row, or the result text that retries the page on a tap. */
    private void bindStatus(BaseViewHolder holder, int position) {
        TextView text = holder.itemView.findViewById(R.id.text_view_util);
        if (text == null) return;
        if (state == ResultCode.OK) {
            text.setText(R.string.result_not_found);
            text.setOnClickListener(null);
        } else {
            text.setText(ErrorMessages.getErrorStringRes(state));
            text.setOnClickListener(new ReloadClickListener(this, position, 1));
        }
    }
}
