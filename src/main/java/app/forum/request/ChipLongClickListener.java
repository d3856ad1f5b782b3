package app.forum.request;

import android.view.View;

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
            default:
                throw new UnsupportedOperationException("long click kind " + this.kind);
        }
    }
}
