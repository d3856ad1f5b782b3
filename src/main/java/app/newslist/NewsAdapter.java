/*
 * Adapts a list of news items for a RecyclerView and adds one trailing status row whenever
 * loadState is anything but OK. getItemCount and getItemViewType agree on that row: its index
 * equals items.size(), and its layout depends on loadState, so callers must change loadState
 * before asking for a rebind. onCreateViewHolder turns the layout id returned as view type into a
 * holder. onBindViewHolder then fills either the status text and its click action, or a news row
 * with title, content, date, image and comment count.
 */
package app.newslist;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.comments.ui.ItemActionTask;
import app.garrilia.util.AppUtils;
import app.forum.request.ChipLongClickListener;
import app.forum.request.ResultCode;
import app.sections.BaseArticleFragment;
import app.ui.holder.NewsViewHolder;
import app.ui.holder.PlaceholderViewHolder;
import app.ui.layout.GlobalLayoutListener;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.NewsItem;

import html.HtmlUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import recycler.BaseViewHolder;
import recycler.Presenter;

public final class NewsAdapter extends Presenter {

    public final BaseArticleFragment presenter;
    /**
     * Raw list whose elements are cast to NewsItem when bound, so any other element type fails
     * only at bind time.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Starting as DATA_LOADING means a fresh, empty adapter reports one row, the loading
     * indicator.
     */
    public ResultCode loadState = ResultCode.DATA_LOADING;
    public final SimpleDateFormat dateFormat;
    /**
     * Read once in the constructor, so a later change to the appearance preference only applies to
     * adapters created afterwards.
     */
    public final boolean showAbsoluteTime;

    public NewsAdapter(BaseArticleFragment presenter) {
        this.presenter = presenter;
        // Formats as year.month.day. followed by a 24-hour hour:minute, using the device's default
        // locale.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd. HH:mm", Locale.getDefault());
        showAbsoluteTime = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_appearance_switch_time", false);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(RecyclerView parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type is the layout resource id itself, so it is inflated directly without a
        // lookup table.
        if (viewType == R.layout.list_item_news) {
            return new NewsViewHolder(inflater.inflate(viewType, parent, false));
        } else if (viewType == R.layout.list_item_loading || viewType == R.layout.list_item_text_view) {
            return new PlaceholderViewHolder(inflater.inflate(viewType, parent, false));
        } else {
            // getItemViewType returns only these three layouts, so any other id means the types
            // and holders are out of sync.
            throw new IllegalArgumentException();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 items and loadState not OK, getItemCount is 6 and position 5 is the
        // status row.
        if (position == items.size()) {
            if (loadState == ResultCode.DATA_LOADING) {
                return R.layout.list_item_loading;
            } else {
                return R.layout.list_item_text_view;
            }
        }
        return R.layout.list_item_news;
    }

    @Override
    public int getItemCount() {
        // When loading ended with OK, no status row is added and the count is just the items.
        return items.size() + (loadState == ResultCode.OK ? 0 : 1);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder.viewType == R.layout.list_item_text_view) {
            PlaceholderViewHolder placeholderHolder = (PlaceholderViewHolder) holder;
            TextView textView = placeholderHolder.itemView.findViewById(R.id.text_view_util);
            textView.setText(AppUtils.getErrorStringRes(loadState));
            // Only some load states offer a click action on the status row
            int ordinal = loadState.ordinal();
            // Recycled views keep their old listeners, so the listener must be replaced or cleared
            // in every branch.
            if (ordinal == 1 || ordinal == 3) {
                textView.setOnClickListener(new LoadingClickListener(NewsAdapter.this, position, 1));
            } else if (ordinal == 9) {
                textView.setOnClickListener(new LoadingClickListener(NewsAdapter.this, position, 0));
            } else {
                textView.setOnClickListener(null);
            }
        } else if (holder.viewType == R.layout.list_item_news) {
            NewsViewHolder newsHolder = (NewsViewHolder) holder;
            // Safe to index here because the news layout is only returned for positions below
            // items.size().
            NewsItem item = (NewsItem) items.get(position);
            // Bind news title
            String title = item.getTitle();
            newsHolder.titleView.setText(title);
            // Bind news content
            String description = item.getContent();
            TextView contentPreviewView = newsHolder.contentView;
            contentPreviewView.setText(description);
            // Registers a GlobalLayoutListener with this adapter and holder; it runs once the
            // content text has been laid out.
            contentPreviewView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(NewsAdapter.this, newsHolder));
            // Bind news DateView
            Date date = item.getDate();
            TextView dateView = newsHolder.dateView;
            // VISIBLE must be set again in the other branch, because a recycled holder may still
            // have GONE from an earlier undated item.
            if (date == null) {
                dateView.setVisibility(View.GONE);
            } else {
                dateView.setVisibility(View.VISIBLE);
                String s;
                if (showAbsoluteTime) {
                    s = dateFormat.format(item.getDate());
                } else {
                    // Relative span at one-second resolution, lowercased, for example "5 minutes
                    // ago".
                    s = DateUtils.getRelativeTimeSpanString(item.getDate().getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString().toLowerCase();
                }
                dateView.setText(s);
            }

            // Click and long click listeners of the row
            newsHolder.itemView.setOnClickListener(new ItemActionTask(NewsAdapter.this, item, 4));
            newsHolder.itemView.setOnLongClickListener(new ChipLongClickListener(3, NewsAdapter.this, item));
            // Load available image art
            String imageUrl = item.getImageUrl();
            ImageView iconView = newsHolder.imageView;
            // A missing image URL hides the icon; like the date, it is made visible again
            // explicitly for recycled rows.
            if (imageUrl == null) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                Glide.with(PHApplication.instance).load(AppUtils.toAbsoluteUrl(item.getImageUrl())).apply(HtmlUtils.createRequest(R.drawable.vd_image)).into(iconView);
            }
            // Bind comment count
            int commentCount = item.getCommentCount() == -1 ? 0 : item.getCommentCount();
            newsHolder.countView.setText(String.valueOf(commentCount));
            newsHolder.countView.setOnClickListener(new com.google.android.material.snackbar.u35d2(18, NewsAdapter.this, item));
        }
    }
}
