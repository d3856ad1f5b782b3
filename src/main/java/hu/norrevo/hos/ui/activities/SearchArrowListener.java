/*
 * Connects the search widgets. A click sets the arrow to 0 degrees when the expansion is open and
 * to -180 when it is closed. A chosen suggestion is applied as the query string. The mode field is
 * stored but not read here.
 */
package hu.norrevo.hos.ui.activities;

import android.view.View;

import expandable.ExpandListener;
import listeners.ClickableListener;

public final class SearchArrowListener implements ClickableListener, ExpandListener {

	public final int mode;
	public final ActivityHwItemSearch search;

	public SearchArrowListener(final ActivityHwItemSearch search, final int mode) {
		this.mode = mode;
		this.search = search;
	}

	@Override
	public final void onClick(final View view) {
		search.arrow.setRotation(search.expansion.isOpened() ? 0 : -180);
	}

	@Override
	public final void onSuggestion(final Object query) {
		search.applyQuery((String) query);
	}
}
