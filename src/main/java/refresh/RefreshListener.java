package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A screen that reloads on request; a pull on its SwipeRefreshLayout is such a request.
 */
public interface RefreshListener extends SwipeRefreshLayout.OnRefreshListener {

    void onRefreshRequested();

    @Override
    default void onRefresh() {
        onRefreshRequested();
    }
}
