/*
 * Inflates fragment_sites_tabs and looks up its pager and tab row once, so callers reach both
 * views through final fields instead of searching again.
 */
package app.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talrobex.isolated.R;

/**
 * View binding of fragment_sites_tabs: the pager of the news and tests tabs and its tab row.
 */
public final class TabsPagerBinding {
    public final View root;
    public final ViewPager pager;
    public final TabLayout tabLayout;

    private TabsPagerBinding(View root) {
        this.root = root;
        this.pager = root.findViewById(R.id.pager_sites_tabs);
        this.tabLayout = root.findViewById(R.id.tab_layout_sites_tabs);
    }

    public static TabsPagerBinding inflate(LayoutInflater inflater, ViewGroup container) {
        // Passing false leaves it to the receiver to attach the root to the container; the
        // container only supplies layout parameters.
        return new TabsPagerBinding(inflater.inflate(R.layout.fragment_sites_tabs, container, false));
    }
}
