/*
 * On click, shows the changelog dialog when there is anything to show, then records the installed
 * app's versionCode under changelogVersion in shared preferences. The options start at version
 * 47700 with a neutral button, beta builds get an EmptyParcelable renderer, and the dialog follows
 * the current dark or light theme. The preference write runs whether the dialog was shown or
 * skipped.
 */
package app.newslist;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import hu.norrevo.hos.ui.activities.BaseActivity;

import app.ui.handlers.EmptyParcelable;

import com.bumptech.glide.u5e8_2;
import com.talrobex.misc.AppUtils;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.utils.ThemeColors;

import app.changelog.ChangelogDialogFragment;

import options.ChangelogOptions;

public final class ChangelogClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChangelogOptions changelogOptions = new ChangelogOptions();
        changelogOptions.showNeutralButton = true;
        changelogOptions.versionCode = 47700;
        if (PHApplication.isBetaBuild()) {
            changelogOptions.renderer = new EmptyParcelable();
        }
        // The view's context must resolve to a BaseActivity, or the cast throws.
        BaseActivity fragmentActivity = (BaseActivity) AppUtils.findActivity(view.getContext());
        Boolean valueOf = Boolean.valueOf(ThemeColors.isDarkTheme(view.getContext()));
        l1:
        {
            // When managed, a value from u5e8_2.ᔺ above 47700 replaces versionCode, and a null
            // value skips the dialog.
            if (changelogOptions.managed) {
                Integer storedVersion = u5e8_2.ᔺ(fragmentActivity);
                if (storedVersion != null && storedVersion.intValue() > changelogOptions.versionCode) {
                    changelogOptions.versionCode = storedVersion;
                }
                if (storedVersion == null) {
                    break l1;
                }
            }
            // With no entries there is no dialog, but the version is still saved below.
            if (changelogOptions.getEntries(fragmentActivity).size() <= 0) {
                break l1;
            }
            if (valueOf == null) {
                ChangelogDialogFragment.newInstance(changelogOptions, null).show(fragmentActivity.getSupportFragmentManager(), ChangelogDialogFragment.class.getName());
            } else {
                ChangelogDialogFragment.newInstance(changelogOptions, valueOf.booleanValue()).show(fragmentActivity.getSupportFragmentManager(), ChangelogDialogFragment.class.getName());
            }
        }
        SharedPreferences sharedPreferences = fragmentActivity.getSharedPreferences("com.michaelflisar.changelog", 0);
        // If the package lookup fails, -1 is the value that gets saved.
        int i = -1;
        try {
            i = fragmentActivity.getPackageManager().getPackageInfo(fragmentActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sharedPreferences.edit().putInt("changelogVersion", i).apply();
    }
}
