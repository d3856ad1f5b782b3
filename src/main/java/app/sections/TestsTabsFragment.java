/*
 * Hosts the test pages in a view pager with a tab row. It builds a CompactSitesPagerAdapter, links
 * the tab row to the pager and attaches a DefaultPrefsChangeListener of kind 1. It then opens the
 * index saved under the default-tests key, or 0 if none is saved. The subtitle joins the tests
 * title with the text of the chosen tab. binding is valid only from onCreateView until
 * onDestroyView clears it.
 */
package app.sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fragments.SearchTask;

import com.talrobex.isolated.R;

import hu.norrevo.hos.ui.activities.ActivityHome;

public class TestsTabsFragment extends SearchTask {

	public static final int DEFAULT_TAB = 0;

	public TabsPagerBinding binding;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		binding = TabsPagerBinding.inflate(inflater, container);
		return binding.root;
	}

	@Override
	public final void onResume() {
		super.onResume();
		getString(R.string.tests);
	}

	@Override
	public final void onDestroyView() {
		// Clearing binding keeps the fragment from holding a destroyed view; updateSubtitle would
		// throw NullPointerException if called after this.
		binding = null;
		super.onDestroyView();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		binding.pager.setAdapter(new CompactSitesPagerAdapter(this, getChildFragmentManager()));
		// The tab row sets itself up only once attached, after this; updateSubtitle reads its tabs now.
		binding.tabLayout.setupWithViewPager(binding.pager);
		binding.pager.addOnPageChangeListener(new DefaultPrefsChangeListener(this, 1));
		int tabIndex = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_default")
				.getInt("preferences_default_tests_value", DEFAULT_TAB);
		// Example: a stored value of 2 opens the third page. With nothing stored, page 0 opens
		// and, on first creation, the subtitle is set below.
		binding.pager.setCurrentItem(tabIndex);
		if (savedInstanceState == null && tabIndex == DEFAULT_TAB) {
			updateSubtitle(DEFAULT_TAB);
		}
	}

	public final void updateSubtitle(int pos) {
		// getTabAt returns null for a position with no tab, and getText then throws
		// NullPointerException, so pos must be within the pager's page count.
		String title = getString(R.string.tests) + " - " + binding.tabLayout.getTabAt(pos).getText();
		((ActivityHome) getActivity()).toolbar.setSubtitle(title);
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		menu.clear();
	}
}
