/*
 * Drives CommentTextSizeDialog.getSavedTextSize through the appearance preferences file under
 * Robolectric, checking the default when nothing is saved and the range guard on saved values.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The comment text size setting: a saved percent within 90..200 is used, anything else reads as 100. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommentTextSizeDialogTest {

    @Test
    public void savedSizeIsUsedOnlyWithinRange() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("hu.norrevo.hos_preferences_appearance", Context.MODE_PRIVATE);
        String key = "preference_appearance_comment_text_size";

        // No value saved yet, so the default of 100 comes back.
        assertEquals(100f, CommentTextSizeDialog.getSavedTextSize(), 0f);
        // commit rather than apply, so the value is written before the read that follows.
        prefs.edit().putFloat(key, 150f).commit();
        assertEquals(150f, CommentTextSizeDialog.getSavedTextSize(), 0f);
        // 250 lies above the top of the range and 80 below its bottom, so both read as 100 rather
        // than being clamped to 200 or 90.
        prefs.edit().putFloat(key, 250f).commit();
        assertEquals(100f, CommentTextSizeDialog.getSavedTextSize(), 0f);
        prefs.edit().putFloat(key, 80f).commit();
        assertEquals(100f, CommentTextSizeDialog.getSavedTextSize(), 0f);
    }
}
