package hu.norrevo.hos.ui.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.talrobex.isolated.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import app.sections.NewsTabsFragment;
import app.sections.TopicListFragment;
import hu.norrevo.hos.ForumStandIn;
import hu.norrevo.hos.data.TopicType;

/** The home screen picks its section from the "cat" extra that ActivityInit passes on, or from a launcher shortcut. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityHomeTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ForumStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ForumStandIn.stop();
    }

    private static Fragment section(Intent intent) {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return home.getSupportFragmentManager().findFragmentById(R.id.coordinator_layout_activity_main_container);
    }

    @Test
    public void catExtraAndShortcutChooseTheSection() {
        Intent messages = new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class).putExtra("cat", TopicType.MESSAGE);
        assertTrue(section(messages) instanceof TopicListFragment);
        Intent news = new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class).setData(Uri.parse("shortcut://news"));
        assertTrue(section(news) instanceof NewsTabsFragment);
    }
}
