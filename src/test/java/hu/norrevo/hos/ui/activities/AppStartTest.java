package hu.norrevo.hos.ui.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import hu.norrevo.hos.data.api.ph.PHApplication;

/** The app starts: the manifest's PHApplication runs onCreate, then the launcher activity is created, started and shown. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppStartTest {
    @Test
    public void applicationAndLauncherStart() throws Exception {
        assertSame(RuntimeEnvironment.getApplication(), PHApplication.instance);
        ActivityInit activity = Robolectric.buildActivity(ActivityInit.class).setup().get();
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(activity);
    }
}
