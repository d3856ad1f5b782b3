package support;

import android.view.View;

import androidx.core.view.GravityCompat;

import hu.norrevo.hos.ui.activities.DrawerToggleListener;

/**
 * The toolbar's navigation button under a DrawerToggleListener: opens the start drawer, or closes
 * it when open.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final DrawerToggleListener toggle;

    public NavigationClickListener(DrawerToggleListener toggle) {
        this.toggle = toggle;
    }

    @Override
    public void onClick(View v) {
        if (toggle.drawerLayout.isDrawerVisible(GravityCompat.START)) {
            toggle.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            toggle.drawerLayout.openDrawer(GravityCompat.START);
        }
    }
}
