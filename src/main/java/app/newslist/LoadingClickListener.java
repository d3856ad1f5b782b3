/*
 * Handles a tap on a NewsAdapter loading or retry row. It sets loadState to DATA_LOADING and
 * rebinds that row before starting a request, so the row shows loading at once. Kind 0 asks
 * ForumRequests.loadNews for the next page of the presenter's pageUrl; any other kind calls the
 * presenter's fetchPage.
 */
package app.newslist;

import android.view.View;

import app.forum.request.ForumRequests;
import app.forum.request.ResultCode;

import app.sections.BaseArticleFragment;

public final class LoadingClickListener implements View.OnClickListener {
    public final int kind;
    public final NewsAdapter holder;
    public final int position;

    public LoadingClickListener(NewsAdapter newsAdapter, int i, int i2) {
        this.kind = i2;
        this.holder = newsAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        int i2 = this.position;
        ResultCode resultCode = ResultCode.DATA_LOADING;
        NewsAdapter newsAdapter = this.holder;
        switch (i) {
            case 0:
                newsAdapter.loadState = resultCode;
                newsAdapter.notifyItemChanged(i2);
                BaseArticleFragment baseArticleFragment = newsAdapter.presenter;
                baseArticleFragment.getClass();
                ForumRequests forumRequests = ForumRequests.instance;
                String str = baseArticleFragment.pageUrl;
                // pageIndex moves forward before the request and stays there even if the request
                // fails; e.g. pageIndex 2 requests page 3 and is left at 3.
                int i3 = baseArticleFragment.pageIndex + 1;
                baseArticleFragment.pageIndex = i3;
                forumRequests.getClass();
                ForumRequests.loadNews(i3, baseArticleFragment, baseArticleFragment, str);
                return;
            default:
                newsAdapter.loadState = resultCode;
                newsAdapter.notifyItemChanged(i2);
                newsAdapter.presenter.fetchPage();
                return;
        }
    }
}
