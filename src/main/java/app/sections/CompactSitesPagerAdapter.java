/*
 * Pager adapter for three site tabs hosted by TestsTabsFragment. The pages are created once in the
 * constructor, and getItem hands back those same instances by position. getPageTitle reads the
 * titles through the host, and positions 0, 1 and 2 map to the same site order in both methods.
 */
package app.sections;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talrobex.isolated.R;

public final class CompactSitesPagerAdapter extends FragmentStatePagerAdapter {

    public final TestsTabsFragment host;

    public final SiteFragment phPage;

    public final SiteFragment mobilarenaPage;

    public final SiteFragment gamepodPage;

    public CompactSitesPagerAdapter(TestsTabsFragment host, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.host = host;
        // Each SiteFragment receives its title id as the "dom" argument, and that id decides which
        // site URL it selects.
        this.phPage = SiteFragment.newInstance(R.string.title_page_ph);
        this.mobilarenaPage = SiteFragment.newInstance(R.string.title_page_mobilarena);
        SiteFragment.newInstance(R.string.title_page_itcafe);
        this.gamepodPage = SiteFragment.newInstance(R.string.title_page_gamepod);
    }

    @Override
    public final int getCount() {
        // Must match the cases in getItem and getPageTitle; any position from 3 up would make
        // getItem throw.
        return 3;
    }

    @Override
    public final CharSequence getPageTitle(final int position) {
        int id = R.string.title_page_logout;
        switch (position) {
            case 0:
                id = R.string.title_page_ph;
                break;
            case 1:
                id = R.string.title_page_mobilarena;
                break;
            case 2:
                id = R.string.title_page_gamepod;
                break;
        }
        return host.getString(id);
    }

    @Override
    public final Fragment getItem(final int position) {
        SiteFragment newsFragment = null;
        switch (position) {
            case 0:
                newsFragment = phPage;
                break;
            case 1:
                newsFragment = mobilarenaPage;
                break;
            case 2:
                newsFragment = gamepodPage;
                break;
            default:
                // Positions outside 0 to 2 are rejected; getCount keeps the pager within that
                // range.
                throw new IllegalStateException();
        }
        return newsFragment;
    }
}
