/*
 * Article page fragment whose pageUrl is built from the site its title id names. selectSource maps
 * three site title ids to a base address, and setTestUrl appends the tests index path to that
 * base. newInstance stores the title id under the "dom" argument.
 */
package app.sections;

import android.os.Bundle;

import com.talrobex.isolated.R;

public class SiteFragment extends BaseArticleFragment {

    public final void setTestUrl(final String link) {
        // The stored value is the given base followed directly by /tesztek/index.html, so the base
        // must not end with a slash.
        pageUrl = link.concat("/tesztek/index.html");
    }

    @Override
    public final void selectSource(final int titleId) {
        // Any title id other than these three leaves pageUrl unchanged.
        if (titleId == R.string.title_page_ph) {
            setTestUrl("https://prohardver.hu");
        } else if (titleId == R.string.title_page_mobilarena) {
            setTestUrl("https://mobilarena.hu");
        } else if (titleId == R.string.title_page_gamepod) {
            setTestUrl("https://gamepod.hu");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        getString(R.string.tests);
    }

    public static SiteFragment newInstance(int n) {
        final SiteFragment i = new SiteFragment();
        final Bundle arguments = new Bundle();
        arguments.putInt("dom", n);
        i.setArguments(arguments);
        return i;
    }
}
