/*
 * Handles clicks on the paging rows of a ChangelogAdapter. Kind 0 asks the adapter to load more at
 * the row's position, and any other kind retries a topic search page. The retry marks the row as
 * loading and redraws it, then requests the current page from the search activity that feeds the
 * adapter.
 */
package app.comments.ui;

import android.view.View;

import hu.norrevo.hos.ui.activities.ActivityTopicSearch;

import app.forum.request.ForumRequests;
import app.changelog.ChangelogAdapter;
import app.forum.request.ResultCode;

public final class PagingClickListener implements View.OnClickListener {

    public final ChangelogAdapter owner;
    public final int position;
    public final int kind;

    public PagingClickListener(ChangelogAdapter adapter, int position, int i) {
        this.kind = i;
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        int i = this.kind;
        int position = this.position;
        ChangelogAdapter adapter = this.owner;
        switch (i) {
            case 0:
                adapter.loadMore(position);
                return;
            default:
                adapter.loadState = ResultCode.DATA_LOADING;
                adapter.notifyItemChanged(position);
                ActivityTopicSearch activitySearch = (ActivityTopicSearch) adapter.source;
                // The page index is read from the activity at click time, not stored in the
                // listener; when no URL comes back, nothing is requested.
                String url = activitySearch.getPageUrl(activitySearch.pageIndex);
                if(url != null) {
                    ForumRequests forum = ForumRequests.instance;
                    int index = activitySearch.pageIndex;
                    forum.getClass();
                    ForumRequests.searchSubtopics(index, activitySearch, activitySearch, url);
                    return;
                }
                return;
        }
    }
}
