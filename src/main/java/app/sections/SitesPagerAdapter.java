/*
 * Pager adapter for the five news tabs of NewsTabsFragment. All five NewsFragment pages are
 * created in the constructor, each with its own title id. getItem returns those same instances by
 * position rather than building new ones. getPageTitle maps the same positions to title strings
 * read through the host.
 */
package app.sections;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talrobex.isolated.R;

public final class SitesPagerAdapter extends FragmentStatePagerAdapter {

    public final NewsTabsFragment host;

    public final NewsFragment phPage;

    public final NewsFragment mobilarenaPage;

    public final NewsFragment itcafePage;

    public final NewsFragment gamepodPage;

    public final NewsFragment logoutPage;

    public SitesPagerAdapter(NewsTabsFragment newsTabsFragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.host = newsTabsFragment;
        // The order of these fields fixes the tab order used by both switches: ph 0, mobilarena 1,
        // itcafe 2, gamepod 3, logout 4.
        this.phPage = NewsFragment.newInstance(R.string.title_page_ph);
        this.mobilarenaPage = NewsFragment.newInstance(R.string.title_page_mobilarena);
        this.itcafePage = NewsFragment.newInstance(R.string.title_page_itcafe);
        this.gamepodPage = NewsFragment.newInstance(R.string.title_page_gamepod);
        this.logoutPage = NewsFragment.newInstance(R.string.title_page_logout);
    }

    @Override
    public final Fragment getItem(int i) {
        NewsFragment newsFragment;
        switch (i) {
            case 0:
                newsFragment = this.phPage;
                break;
            case 1:
                newsFragment = this.mobilarenaPage;
                break;
            case 2:
                newsFragment = this.itcafePage;
                break;
            case 3:
                newsFragment = this.gamepodPage;
                break;
            case 4:
                newsFragment = this.logoutPage;
                break;
            default:
                // Only positions 0 to 4 are valid; getCount bounds the pager to them.
                throw new IllegalStateException();
        }
        return newsFragment;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // The logout title is the starting value, so position 4 keeps it through its empty case.
        int titleId = R.string.title_page_logout;
        switch (i) {
            case 0:
                titleId = R.string.title_page_ph;
                break;
            case 1:
                titleId = R.string.title_page_mobilarena;
                break;
            case 2:
                titleId = R.string.title_page_itcafe;
                break;
            case 3:
                titleId = R.string.title_page_gamepod;
                break;
            case 4:
                break;
        }
        return host.getString(titleId);
    }

    @Override
    public final int getCount() {
        // Five pages, one per field; this count must stay in step with both switches.
        return 5;
    }
}
