/*
 * Starts loading the next news page during scrolling when the loading row is among the first or
 * last visible positions. The adapter's loadState acts as a guard. It is switched from
 * DATA_CAN_LOAD to DATA_LOADING before the request is sent, so later scroll events skip until
 * something resets it.
 */
package app.sections;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.isolated.R;

import app.forum.request.ForumRequests;
import app.forum.request.ResultCode;

import java.util.Arrays;
import java.util.Iterator;


public final class PreloadScrollListener extends RecyclerView.OnScrollListener {
    public final BaseArticleFragment adapter;

    public PreloadScrollListener(BaseArticleFragment adapter) {
        this.adapter = adapter;
    }
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Skips an empty list, where the layout manager would report -1 for both visible
        // positions.
        if(adapter.listAdapter.getItemCount() > 0) {
            // Assumes the RecyclerView uses a LinearLayoutManager; any other manager fails this
            // cast.
            LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
            // The last visible position is tested before the first, and the break below limits
            // each scroll event to at most one request.
            Integer[] values = {layoutManager.findLastVisibleItemPosition(), layoutManager.findFirstVisibleItemPosition()};
            Iterator iterator = Arrays.asList(values).iterator();

            // Request the next page once the loading row comes into view
            while(iterator.hasNext()) {
                int index = ((Integer)iterator.next()).intValue();
                // The loading row is recognized by a view type equal to the list_item_text_view
                // layout id.
                if(adapter.listAdapter.loadState == ResultCode.DATA_CAN_LOAD && adapter.listAdapter.getItemViewType(index) == R.layout.list_item_text_view) {
                    adapter.listAdapter.loadState = ResultCode.DATA_LOADING;
                    adapter.listAdapter.notifyItemChanged(index);
                    BaseArticleFragment fragment = adapter.listAdapter.presenter;
                    String articleUrl = fragment.pageUrl;
                    // Increments the fragment's pageIndex before use, so with pageIndex 1 the
                    // request asks for page 2 and the fragment already records 2.
                    int pageIndex = ++fragment.pageIndex;
                    ForumRequests.instance.loadNews(pageIndex, fragment, fragment, articleUrl);
                    break;
                }
            }

        }
    }
}
