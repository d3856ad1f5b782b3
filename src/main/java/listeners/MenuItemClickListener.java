package listeners;

import android.view.MenuItem;

import com.bumptech.glide.u5e8_2;

import hu.norrevo.hos.ui.fragments.settings.FragmentBlacklist;

/**
 * The blacklist's "default" menu entry: the stored list is dropped, so the built-in default list
 * (SettingsHelper.getBlacklist) applies again; the adapter reloads on the preference change.
 */
public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {

    public final FragmentBlacklist fragment;

    public MenuItemClickListener(FragmentBlacklist fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit().remove("preferences_appearance_blacklist").apply();
        return true;
    }
}
