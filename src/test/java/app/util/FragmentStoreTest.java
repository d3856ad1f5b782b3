/*
 * Sets FragmentStore's fields by hand (a context, a message string and a Runnable that counts its
 * runs) and checks that onFailed and onSynced each show one toast and run the Runnable once.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

/** "Mark as read" reports its sync through FragmentStore: a toast, then the screen's refresh. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FragmentStoreTest {

    @Test
    public void updatedAndFailedSyncBothToastAndRefresh() {
        int[] refreshes = {0};
        FragmentStore store = new FragmentStore();
        store.owner = RuntimeEnvironment.getApplication();
        store.byKey = "Olvasottnak jelölve";
        // The counter lives in a one-element array because a lambda can only capture effectively
        // final locals.
        store.extras = (Runnable) () -> refreshes[0]++;

        store.onFailed();
        assertEquals(1, refreshes[0]);
        assertNotNull(ShadowToast.getLatestToast());

        store.onSynced();
        assertEquals(2, refreshes[0]);
        // Two toasts in total, one from each call.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
