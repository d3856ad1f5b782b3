/*
 * Checks how the section fragments choose their page address: selectSource sets pageUrl to the
 * section's index page for the chosen site, and a result that carries a next-page address moves
 * pageUrl there.
 */
package app.sections;

import static org.junit.Assert.assertEquals;

import com.talrobex.isolated.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;

import app.forum.request.ResultCode;
import hu.norrevo.hos.data.models.TopicListResult;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NewsFragmentTest {

    @Test
    public void newsPagesFollowTheNextPageOfTheSite() {
        NewsFragment news = NewsFragment.newInstance(R.string.title_page_mobilarena);
        news.selectSource(R.string.title_page_mobilarena);
        assertEquals("https://mobilarena.hu/hirek/index.html", news.pageUrl);

        // A DATA_CAN_LOAD result with a next address: pageUrl advances to the offset page that was
        // given.
        news.onResult(new TopicListResult(new ArrayList(), ResultCode.DATA_CAN_LOAD,
                "https://mobilarena.hu/hirek/index.html?offset=20"));
        assertEquals("https://mobilarena.hu/hirek/index.html?offset=20", news.pageUrl);

        // A page without a next address keeps the last known one.
        news.onResult(new TopicListResult(new ArrayList(), ResultCode.OK, null));
        assertEquals("https://mobilarena.hu/hirek/index.html?offset=20", news.pageUrl);
    }

    /**
     * SiteFragment, built for another site's title resource, resolves that site's tests index the
     * same way the news fragment resolves its news index.
     */
    @Test
    public void testsAreListedPerSite() {
        SiteFragment tests = SiteFragment.newInstance(R.string.title_page_gamepod);
        tests.selectSource(R.string.title_page_gamepod);
        assertEquals("https://gamepod.hu/tesztek/index.html", tests.pageUrl);
    }
}
