/*
 * Click handler for the home screen, with behaviour chosen by action. Action 2 opens the image
 * viewer on a drawable resource URI. Every other value, including 0 and 1, calls openHome.
 */
package hu.norrevo.hos.ui.activities;

import android.view.View;

public final class HomeClickListener implements View.OnClickListener {

    public final ActivityHome home;
    public final int action;

    public HomeClickListener(ActivityHome home, int action) {
        this.action = action;
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                home.openHome();
                break;
            }
            case 1: {
                home.openHome();
                break;
            }
            case 2: {
                ActivityImage.startWithUrl(home, "android.resource://com.talrobex.ph/drawable/preview");
                break;
            }
            default:
                home.openHome();
                break;
        }
    }
}
