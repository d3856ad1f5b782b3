/*
 * Builds a bare BasePopupMenu on a plain view, inflates the link menu into it, locks one item and
 * checks the locked item against one that was left alone.
 */
package app.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;

import com.talrobex.isolated.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Without Pro the link menu's items are locked: disabled and marked with the lock icon. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BasePopupMenuTest {

    @Test
    public void lockedItemIsDisabledWithTheLockIconWhileOthersStayUsable() {
        View anchor = new View(RuntimeEnvironment.getApplication());
        // An anonymous subclass with no overrides is all the test needs to get a menu instance.
        BasePopupMenu menu = new BasePopupMenu(RuntimeEnvironment.getApplication(), anchor) {
        };
        menu.getMenuInflater().inflate(R.menu.html_link_menu, menu.getMenu());

        menu.lockItem(R.id.action_open_url);
        menu.forceShowIcons();

        MenuItem locked = menu.getMenu().findItem(R.id.action_open_url);
        assertFalse(locked.isEnabled());
        assertNotNull(locked.getIcon());
        // The copy item was never passed to lockItem, so it must stay enabled.
        assertTrue(menu.getMenu().findItem(R.id.action_url_copy).isEnabled());
    }
}
