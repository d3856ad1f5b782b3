/*
 * Opens ActivitySettings, takes the NavController of its navigation host and walks the four
 * actions from the settings home. After each action it checks the current destination id and saves
 * a picture through AppStartTest.save, then pops back.
 */
package hu.norrevo.hos.ui.fragments.settings;

import static org.junit.Assert.assertEquals;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.talrobex.isolated.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import hu.norrevo.hos.AppStartTest;
import hu.norrevo.hos.ui.activities.ActivitySettings;

/** Each settings page opens from the settings home; a PNG of each is saved under target/screens/. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsPagesTest {
    @Test
    public void eachPageOpens() throws Exception {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        NavController nav = Navigation.findNavController(settings, R.id.activity_settings_navigation);
        AppStartTest.save(settings, "settings-home");
        // Index-aligned with pages: action i must land on pages[i].
        int[] actions = {R.id.action_fragmentHome_to_fragmentAppearance, R.id.action_fragmentHome_to_fragmentNotif,
                R.id.action_fragmentHome_to_fragmentOther, R.id.action_fragmentHome_to_fragmentUser};
        int[] pages = {R.id.fragmentAppearance, R.id.fragmentNotif, R.id.fragmentOther, R.id.fragmentUser};
        for (int i = 0; i < actions.length; i++) {
            nav.navigate(actions[i]);
            ShadowLooper.idleMainLooper();
            assertEquals(pages[i], nav.getCurrentDestination().getId());
            // Saved as "settings-0" to "settings-3", in action order.
            AppStartTest.save(settings, "settings-" + i);
            // Back to home, where the next action is defined; navigating from another page could
            // fail.
            nav.popBackStack();
            ShadowLooper.idleMainLooper();
        }
    }
}
