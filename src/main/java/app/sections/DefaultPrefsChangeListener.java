/*
 * Stores the selected ViewPager page under a preference key chosen by prefKind, and then has the
 * owning tabs fragment update its subtitle for that page.
 */
package app.sections;

import com.bumptech.glide.u5e8_2;

import app.fragments.SearchTask;
import androidx.viewpager.widget.ViewPager;

public final class DefaultPrefsChangeListener extends ViewPager.SimpleOnPageChangeListener {
  public final SearchTask owner;
  public final int prefKind;

  public DefaultPrefsChangeListener(SearchTask owner, int prefType) {
    this.prefKind = prefType;
    this.owner = owner;
  }

  @Override
  public final void onPageSelected(int duration) {
    switch (prefKind) {
      case 0:
        u5e8_2.㡉("hu.norrevo.hos_preferences_default").edit().putInt("preferences_default_news_value_3", duration).apply();
        // With prefKind 0 the owner must be a NewsTabsFragment, and any other owner makes this
        // cast throw ClassCastException.
        NewsTabsFragment ntf = (NewsTabsFragment) owner;
        ntf.updateSubtitle(duration);
        break;
      default:
        u5e8_2.㡉("hu.norrevo.hos_preferences_default").edit().putInt("preferences_default_tests_value", duration).apply();
        // Every other prefKind needs a TestsTabsFragment owner and saves under the tests key.
        TestsTabsFragment ttf = (TestsTabsFragment) owner;
        ttf.updateSubtitle(duration);
        break;
    }
  }
}
