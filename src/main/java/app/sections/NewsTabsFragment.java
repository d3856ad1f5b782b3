/*
 * Hosts the news site pages in a view pager inside the home activity. Once the view exists, it
 * builds a SitesPagerAdapter and attaches a DefaultPrefsChangeListener of kind 0. It then opens
 * the tab index saved under the default-news key, or 0 if none is saved. The toolbar subtitle
 * joins the news title and the page title.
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

public class NewsTabsFragment extends SearchTask {

	/**
	 * Fallback when no tab index is saved, and the only index for which this fragment sets the
	 * subtitle itself on first creation.
	 */
	public static final int DEFAULT_TAB = 0;

	public SitesPagerAdapter pagerAdapter;

	public TabsPagerBinding binding;

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		binding = TabsPagerBinding.inflate(inflater, container);
		return binding.root;
	}

	@Override
	public final void onResume() {
		super.onResume();
		getString(R.string.news);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		pagerAdapter = new SitesPagerAdapter(this, getChildFragmentManager());
		binding.pager.setAdapter(pagerAdapter);
		binding.pager.addOnPageChangeListener(new DefaultPrefsChangeListener(this, 0));
		int tabIndex = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_default")
				.getInt("preferences_default_news_value_3", DEFAULT_TAB);
		binding.pager.setCurrentItem(tabIndex);
		// Example: with no saved state and a stored index of 0, the subtitle becomes the news
		// title, " - ", and the first page's title.
		if (savedInstanceState == null && tabIndex == DEFAULT_TAB) {
			updateSubtitle(DEFAULT_TAB);
		}
	}

	public final void updateSubtitle(int pos) {
		String title = getString(R.string.news) + " - " + pagerAdapter.getPageTitle(pos);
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
