package app.ui.layout;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import app.newslist.NewsAdapter;
import app.ui.holder.NewsViewHolder;

/**
 * Runs once after a news row is laid out: the lead is cut to the lines that fit beside the image
 * under the title, ending in an ellipsis. Rows without an image keep their full lead.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NewsAdapter adapter;
    public final NewsViewHolder holder;

    public GlobalLayoutListener(NewsAdapter adapter, NewsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onGlobalLayout() {
        holder.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (holder.imageView == null || holder.imageView.getVisibility() != View.VISIBLE) {
            return;
        }
        int lineHeight = holder.contentView.getLineHeight();
        if (lineHeight <= 0) {
            return;
        }
        int available = holder.imageView.getHeight() - holder.titleView.getHeight();
        holder.contentView.setMaxLines(Math.max(1, available / lineHeight));
        holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
