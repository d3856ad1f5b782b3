/*
 * Saves search texts through one AutoCompleteHistoryTextView keyed "search" and reads them through
 * a second view with the same key. The second view's adapter holds a duplicate text only once and
 * lists the newest first.
 */
package hu.norrevo.hos.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The search fields' history: what was searched for is offered again, once, by every field sharing the key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AutoCompleteHistoryTextViewTest {

    @Test
    public void searchedTextsAreSuggestedOnceAndSharedByKey() {
        Context context = RuntimeEnvironment.getApplication();
        AutoCompleteHistoryTextView first = new AutoCompleteHistoryTextView(context, null);
        first.setPreferenceSaveKey("search");
        first.setText("rtx 3080");
        first.addToHistory();
        // Saving the same text again adds no second entry.
        first.addToHistory();
        first.setText("monitor");
        first.addToHistory();

        // A new view that shares nothing but the key still sees the first one's history.
        AutoCompleteHistoryTextView second = new AutoCompleteHistoryTextView(context, null);
        second.setPreferenceSaveKey("search");
        ListAdapter adapter = second.getAdapter();
        assertEquals(2, adapter.getCount());
        // The newest text comes first: "monitor" was saved after "rtx 3080".
        assertEquals("monitor", adapter.getItem(0));
        assertEquals("rtx 3080", adapter.getItem(1));
    }
}
