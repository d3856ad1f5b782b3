package hu.norrevo.hos.utils.worker;

import static hu.norrevo.hos.ForumStandIn.await;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.u5e8_2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import hu.norrevo.hos.provider.WidgetProviderTest;
import ntpserver.NtpServer;
import scheduling.ScheduleUtils;

/** The true-time sync under WorkManager's test instance, against the NTP stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class JobTrueTimeTest {
    private NtpServer ntp;

    @After
    public void stopAndForget() throws Exception {
        if (ntp != null) ntp.stop();
        System.clearProperty("hos.ntp.server");
        // the synced time is process-wide: later tests start unsynced, as a fresh process does
        Field synced = u5e8_2.class.getDeclaredField("trueTimeElapsed");
        synced.setAccessible(true);
        synced.setLong(null, 0L);
    }

    @Test
    public void theSyncTakesTheTimeServersClock() throws Exception {
        // a time server whose clock is an hour ahead of the device's
        ntp = NtpServer.start(TimeUnit.HOURS.toMillis(1));
        System.setProperty("hos.ntp.server", ntp.address());
        WidgetProviderTest.network(true);
        WidgetProviderTest.testWorkManager();
        JobTrueTime.schedule(null);
        await(ScheduleUtils::isSupported);
        long ahead = u5e8_2.Ⅴ() - System.currentTimeMillis();
        assertTrue("true time is " + ahead + " ms ahead", Math.abs(ahead - TimeUnit.HOURS.toMillis(1)) < 5000);
    }
}
