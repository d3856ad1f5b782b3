/*
 * Callbacks from a WheelView reporting the position when an item is selected and while scrolling.
 */
package wheel;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface WheelScrollListener{
    void onSelected(final WheelView widget, final int position);
     void onScrolled(final WheelView widget, final int position);
}
