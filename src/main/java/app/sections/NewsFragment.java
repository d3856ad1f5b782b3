/*
 * News tab for one site. newInstance stores the tab's title resource id under "dom", and
 * selectSource turns that id into the first news page address of the matching site.
 */
package app.sections;

import android.os.Bundle;

import com.talrobex.isolated.R;

public class NewsFragment extends BaseArticleFragment {

	public static NewsFragment newInstance(final int position) {
		final NewsFragment fragment = new NewsFragment();
		final Bundle args = new Bundle();
		args.putInt("dom", position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final void onResume() {
		super.onResume();
		getString(R.string.news);
	}

	@Override
	public final void selectSource(int domainId) {
		// An id that matches none of the five titles leaves pageUrl as it was, so a refresh keeps
		// the address it already held.
		if (domainId == R.string.title_page_ph) {
			pageUrl = "https://prohardver.hu/hirek/index.html";
		} else	if (domainId == R.string.title_page_mobilarena) {
			pageUrl = "https://mobilarena.hu/hirek/index.html";
		} else if (domainId == R.string.title_page_itcafe) {
			pageUrl = "https://itcafe.hu/hirek/index.html";
		} else if (domainId == R.string.title_page_gamepod) {
			pageUrl = "https://gamepod.hu/hirek/index.html";
		} else if (domainId == R.string.title_page_logout) {
			pageUrl = "https://logout.hu/index.html";
		}
	}
}
