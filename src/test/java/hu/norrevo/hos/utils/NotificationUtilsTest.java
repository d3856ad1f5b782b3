/*
 * Reads the refresh interval through NotificationUtils after writing raw values into the
 * notification preferences file. It checks the default, the migration of an old choice index to
 * seconds and milliseconds, and that an unknown index turns the refresh off.
 */
package hu.norrevo.hos.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The refresh interval the background check and the widget read: seconds, old choice indexes migrated. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NotificationUtilsTest {
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("hu.norrevo.hos_preferences_notification", Context.MODE_PRIVATE);
    }

    @Test
    public void oldChoiceIndexesBecomeSecondsAndUnknownOnesTurnRefreshOff() {
        // With nothing stored the interval is 1800 seconds.
        assertEquals(1800, NotificationUtils.getRefreshIntervalSeconds());
        prefs().edit().putInt("preferences_notification_refresh", 2).commit();
        // Old index 2 becomes 600 seconds.
        assertEquals(600, NotificationUtils.getRefreshIntervalSeconds());
        // Milliseconds are the seconds times 1000: 600 becomes 600_000.
        assertEquals(600_000L, NotificationUtils.getRefreshIntervalMillis());
        prefs().edit().putInt("preferences_notification_refresh", 7).commit();
        // Index 7 is unknown and gives -100.
        assertEquals(-100, NotificationUtils.getRefreshIntervalSeconds());
        // A negative interval means no refresh is needed.
        assertFalse(NotificationUtils.isRefreshRequired());
    }
}
