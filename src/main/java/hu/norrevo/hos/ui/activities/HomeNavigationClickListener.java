/*
 * Handles the toolbar navigation click on ActivityHome. With exactly one fragment back-stack entry
 * it navigates up through fragmentNavigator; with zero or several it falls back to the activity's
 * back handling.
 */
package hu.norrevo.hos.ui.activities;

import android.view.View;

public final class HomeNavigationClickListener implements View.OnClickListener {
    public final ActivityHome mActivityHome;

    public HomeNavigationClickListener(ActivityHome activityHome) {
        this.mActivityHome = activityHome;
    }

    @Override
    public void onClick(View view) {
        if (this.mActivityHome.getSupportFragmentManager().getBackStackEntryCount() == 1) {
            this.mActivityHome.fragmentNavigator.navigateUp();
        } else {
            this.mActivityHome.onBackPressed();
        }
    }
}
