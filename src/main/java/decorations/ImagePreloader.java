/*
 * Feeds Glide's ListPreloader from RecyclerView scroll events. On each scroll it measures the
 * visible window of a linear layout and passes it on, so the preloader can request images for up
 * to MAX_PRELOAD rows beyond that window.
 */
package decorations;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestManager;

/**
 * Loads the images of the rows about to scroll into view (Glide's ListPreloader driven by a
 * RecyclerView's scrolling).
 */
public final class ImagePreloader extends RecyclerView.OnScrollListener {

    /** How many rows ahead are preloaded. */
    public static final int MAX_PRELOAD = 5;

    public final ListPreloader preloader;

    public ImagePreloader(RequestManager requests, ListPreloader.PreloadModelProvider models, ListPreloader.PreloadSizeProvider sizes) {
        this.preloader = new ListPreloader(requests, models, sizes, MAX_PRELOAD);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, report first and
        // last visible positions, so any other layout gets no preloading.
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layout = (LinearLayoutManager) manager;
        int first = layout.findFirstVisibleItemPosition();
        // With rows 10 to 14 on screen, first is 10 and visible is 4.
        int visible = Math.abs(first - layout.findLastVisibleItemPosition());
        // A RecyclerView with no adapter counts as having zero rows.
        int total = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        preloader.onScroll(null, first, visible, total);
    }
}
