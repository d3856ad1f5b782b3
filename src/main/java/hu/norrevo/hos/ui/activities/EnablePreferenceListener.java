/*
 * Handles the "enable now" buttons that ActivityHome's startup dialogs offer. When
 * PHApplication.shouldShowBadge() holds, it writes true to one appearance preference and shows a
 * success toast. Otherwise it only shows the pro warning. Mode 0 turns on incognito by default,
 * and any other mode turns on the preview.
 */
package hu.norrevo.hos.ui.activities;

import android.content.DialogInterface;

import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;

public final class EnablePreferenceListener implements DialogInterface.OnClickListener {
    public final int which;
    public final ActivityHome home;

    public EnablePreferenceListener(ActivityHome home, int id) {
        this.which = id;
        this.home = home;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int requestCode = ActivityHome.REQUEST_CODE;

        switch (this.which) {
            case 0:
                // Without this check nothing is written and the user sees the pro warning instead.
                if (PHApplication.shouldShowBadge()) {
                    android.content.SharedPreferences preferences = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance");
                    // apply() saves asynchronously; the toast does not wait for the write to reach
                    // disk.
                    preferences.edit().putBoolean("preferences_appearance_incognito_default", true).apply();
                    AppUtils.makeSuccessToast(home,
                            AppUtils.sanitizeForToast(home.getString(R.string.enabled)))
                            .show();
                } else {
                    AppUtils.showProWarning(home);
                }
                return;

            default:
                if (PHApplication.shouldShowBadge()) {
                    android.content.SharedPreferences preferences = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance");
                    // This is the same key HomeStartupTask reads to decide whether the preview
                    // recommendation is still needed.
                    preferences.edit().putBoolean("preferences_appearance_preview", true).apply();
                    AppUtils.makeSuccessToast(home,
                            AppUtils.sanitizeForToast(home.getString(R.string.enabled)))
                            .show();
                } else {
                    AppUtils.showProWarning(home);
                }
        }
    }
}
