/*
 * Shows one image per ViewPager page for ActivityHwDetail. Each page inflates pager_itemhw, loads
 * the absolute form of the URL at its position with Glide and attaches an ImageClickListener. The
 * page count comes from items while the images come from urls, so both lists must line up by
 * index.
 */
package hu.norrevo.hos.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.talrobex.isolated.R;

import java.util.ArrayList;

import org.jsoup.select.Elements;
import androidx.viewpager.widget.PagerAdapter;
import hu.norrevo.hos.utils.UrlUtils;

/* A pager adapter that shows one image per page. */
public final class ImagePagerAdapter extends PagerAdapter {

    public final ActivityHwDetail activity;
    public final Elements items;
    public final ArrayList<String> urls;

    public ImagePagerAdapter(ActivityHwDetail context, Elements itemList, ArrayList<String> itemHw) {
        activity = context;
        items = itemList;
        urls = itemHw;
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // is enough.
        return view == object;
    }

    @Override
    public final int getCount() {
        // The count follows items, so urls needs at least as many entries, or urls.get in
        // instantiateItem throws IndexOutOfBoundsException.
        return items.size();
    }

    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.pager_itemhw, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_activity_item);
        // Glide.with(imageView) ties the request to the lifecycle of the view's host, so it is
        // dropped along with that screen.
        Glide.with(imageView).load(UrlUtils.toAbsoluteUrl(urls.get(position))).into(imageView);
        imageView.setOnClickListener(new ImageClickListener(this, imageView, urls, position));
        // The page must be added to the container here; destroyItem removes this same view.
        container.addView(view);

        return view;


    }

    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the root view of pager_itemhw to be a LinearLayout; any other root
        // type throws ClassCastException.
        container.removeView((LinearLayout) object);
    }
}
