package search;

import android.view.View;

import app.changelog.ChangelogAdapter;

/**
 * The search results' footer: mode 0 loads the next page, mode 1 retries after an error.
 */
public final class HwPagingClickListener implements View.OnClickListener {
    public final ChangelogAdapter adapter;
    public final int position;
    public final int mode;

    public HwPagingClickListener(ChangelogAdapter adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        adapter.loadMore(position);
    }
}
