/*
 * Shows a fixed list screen under the home toolbar. onCreate builds an empty MainListAdapter, and
 * each resume turns off pull-to-refresh, attaches that adapter and sets the toolbar subtitle to
 * the about title. The refresh hooks do nothing and the options menu is emptied, so the screen
 * offers no reload and no menu actions.
 */
package app.sections;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import app.fragments.SwipeRefreshListFragment;
import app.newslist.MainListAdapter;

import com.talrobex.isolated.R;

import hu.norrevo.hos.ui.activities.ActivityHome;

public class AboutFragment extends SwipeRefreshListFragment {

	public MainListAdapter adapter7;

	@Override
	public final void refreshList() {}

	@Override
	public final void requestRefresh() {}

	@Override
	public final boolean hasMore() {
		return true;
	}

	@Override
	public final void onResume() {
		super.onResume();
		swipeRefresh.setEnabled(false);
		recyclerView.setHasFixedSize(false);
		recyclerView.setAdapter(adapter7);
		((ActivityHome) requireActivity()).toolbar.setSubtitle(getString(R.string.about));
	}

	@Override
	public final String getScreenName() {
		return getString(R.string.about);
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter7 = new MainListAdapter();
		setHasOptionsMenu(true);
	}

	@Override
	public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		menu.clear();
	}
}
