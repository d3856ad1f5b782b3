package hu.norrevo.hos.utils.worker;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The ad-free reward: each reward adds 84 h, up to three rewards ahead, in the prefs the app reads. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class JobSaveRewardTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("hu.norrevo.hos_preferences_default", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    @Test
    public void rewardsStackUpToThreeIntervals() {
        long now = 1_000_000_000L;
        JobSaveReward.saveRewardTime(now);
        assertEquals(now + JobSaveReward.rewardInterval, prefs.getLong("reward_time", -1));
        JobSaveReward.saveRewardTime(now);
        assertEquals(now + 2 * JobSaveReward.rewardInterval, prefs.getLong("reward_time", -1));
        // a third one would reach the 252 h window: not stored
        JobSaveReward.saveRewardTime(now);
        assertEquals(now + 2 * JobSaveReward.rewardInterval, prefs.getLong("reward_time", -1));
    }
}
