package app.forum.request;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.newslist.NewsAdapter;
import app.ui.holder.CommentViewHolder;

import com.bumptech.glide.u5e8_2;
import com.talrobex.isolated.R;

import html.HtmlUtils;

import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.NewsItem;

/**
 * Long-click listeners of the lists, chosen by kind: 0 a category chip (CategoryChips, Section),
 * 2 the quoted comment's number (Comment, holder), 3 a news row (NewsAdapter, NewsItem).
 */
public final class ChipLongClickListener implements View.OnLongClickListener {

    public final int kind;
    public final Object target;
    public final Object value;

    public ChipLongClickListener(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (this.kind) {
            case 0: {
                // Shows the chip's category id and the path segment it stands for.
                Section section = (Section) this.value;
                Toast.makeText(((CategoryChips) this.target).host, section.url + ": " + CategoryChips.toSlug(section.url), Toast.LENGTH_SHORT).show();
                return true;
            }
            case 2: {
                // Copies the link of the quoted comment, as the comment's own number does for itself.
                Comment comment = (Comment) this.target;
                Context context = ((CommentViewHolder) this.value).itemView.getContext();
                HtmlUtils.performHapticTap(view);
                return u5e8_2.ୡ(context, comment.getIdUrlQuoted(), comment.getIdUrlQuoted(), context.getString(R.string.link_copied));
            }
            case 3: {
                // Opens the news item the other way than a click does (article or its comments).
                NewsItem item = (NewsItem) this.value;
                ((NewsAdapter) this.target).presenter.openItem(item, !u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_appearance_open_news_topic", true));
                return true;
            }
            default:
                throw new UnsupportedOperationException("long click kind " + this.kind);
        }
    }
}
