package app.newslist;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import activity.BaseActivity;

import app.ui.handlers.DialogDisplay;

import com.bumptech.glide.u5e8_2;
import com.talrobex.misc.AppUtils;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.utils.ThemeUtils;

import app.changelog.u3c27_2;

import u3f3d.u35d2;

public final class ChangelogClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 47700 is the same code the version card in MainListAdapter shows. A larger stored value
        // replaces it when 㿎 is set.
        u35d2 changelogOptions = new u35d2();
        changelogOptions.ୡ = true;
        changelogOptions.䀍 = 47700;
        if (PHApplication.isFeatureEnabled()) {
            changelogOptions.㢨 = new DialogDisplay();
        }
        BaseActivity fragmentActivity = (BaseActivity) AppUtils.findActivity(view.getContext());
        Boolean valueOf = Boolean.valueOf(!ThemeUtils.isLightTheme(view.getContext()));
        l1:
        {
            // When 㿎 is set and no value is stored, no dialog is shown. No dialog is shown either
            // when 㗒 returns an empty list.
            if (changelogOptions.㿎) {
                Integer storedVersion = u5e8_2.ᔺ(fragmentActivity);
                if (storedVersion != null && storedVersion.intValue() > changelogOptions.䀍) {
                    changelogOptions.䀍 = storedVersion;
                }
                if (storedVersion == null) {
                    break l1;
                }
            }
            if (changelogOptions.㗒(fragmentActivity).size() <= 0) {
                break l1;
            }
            if (valueOf == null) {
                u3c27_2.ᔺ(changelogOptions, null).䈷(fragmentActivity.getSupportFragmentManager(), u3c27_2.class.getName());
            } else {
                u3c27_2.ᔺ(changelogOptions, valueOf.booleanValue()).䈷(fragmentActivity.getSupportFragmentManager(), u3c27_2.class.getName());
            }
        }
        // Runs whether or not the dialog was shown, so the current versionCode is always saved. It
        // saves -1 when the package lookup fails.
        SharedPreferences sharedPreferences = fragmentActivity.getSharedPreferences("com.michaelflisar.changelog", 0);
        int i = -1;
        try {
            i = fragmentActivity.getPackageManager().getPackageInfo(fragmentActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sharedPreferences.edit().putInt("changelogVersion", i).apply();
    }
}
