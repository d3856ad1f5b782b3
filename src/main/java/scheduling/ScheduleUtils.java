package scheduling;

import com.bumptech.glide.u5e8_2;

/**
 * Scheduling helpers of the first-run finish.
 */
public final class ScheduleUtils {
    private ScheduleUtils() {
    }

    /** True once the network time is known in this process, so no time sync needs scheduling. */
    public static boolean isSupported() {
        return u5e8_2.ᶱ();
    }
}
