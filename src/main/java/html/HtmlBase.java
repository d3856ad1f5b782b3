package html;

import androidx.viewpager2.widget.ViewPager2;

/** Places the pages of a pager as it scrolls. */
public interface HtmlBase extends ViewPager2.PageTransformer {
}
