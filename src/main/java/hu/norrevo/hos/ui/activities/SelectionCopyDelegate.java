/*
 * Tracks the text the user selects in a TextView. Each time a selection-change accessibility event
 * is sent, the selected range is copied into the first slot of the shared array, then passed on as
 * a Spannable.
 */
package hu.norrevo.hos.ui.activities;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import app.settings.Logger2;

import java.util.Objects;

public final class SelectionCopyDelegate extends View.AccessibilityDelegate {

	public final CharSequence[] sequences;
	public final TextView view;

	public SelectionCopyDelegate(final TextView view, final CharSequence[] sequences) {
		this.view = view;
		this.sequences = sequences;
	}

	@Override
	public final void sendAccessibilityEvent(final View host, final int eventType) {
		super.sendAccessibilityEvent(host, eventType);
		if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
			final TextView tv     = view;
			final int      select = tv.getSelectionStart();
			final int      end    = tv.getSelectionEnd();
			// An empty or reversed selection returns early and keeps the previous value in slot 0.
			if (select >= end) return;
			// Copying into a SpannableStringBuilder keeps the spans, and its subSequence is also a
			// SpannableStringBuilder, so the cast below holds.
			sequences[0] = new SpannableStringBuilder(tv.getText()).subSequence(
					select, end
			);
			Logger2.getInstance();
			Objects.toString(sequences[0]);
			com.bumptech.glide.u5e8_2.ᇭ((Spannable) (sequences[0]));
		}
	}
}
