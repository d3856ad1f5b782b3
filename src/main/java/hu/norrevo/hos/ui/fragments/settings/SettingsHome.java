/*
 * Builds the root settings screen with four entries. A click on any of them navigates through the
 * settings NavController to the matching sub-screen. The entries save to their own preference
 * file, separate from the appearance file.
 */
package hu.norrevo.hos.ui.fragments.settings;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.preference.Preference;

import com.talrobex.isolated.R;

import androidx.preference.PreferenceFragmentCompat;

import util.exceptions.Preconditions2;

public class SettingsHome extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

    public Preference notificationsPreference;
    public Preference otherPreference;
    public Preference appearancePreference;

    @Override
    public final void onCreatePreferences(final Bundle savedInstanceState, final String s) {
        // The file name is set before inflating, so these entries read
        // "hu.norrevo.hos_preferences_default".
        this.getPreferenceManager().setSharedPreferencesName("hu.norrevo.hos_preferences_default");
        this.setPreferencesFromResource(R.xml.preferences_home, s);
        this.appearancePreference = this.findPreference("preferences_home_appearance");
        this.notificationsPreference = this.findPreference("preferences_home_notifications");
        this.otherPreference = this.findPreference("preferences_home_other");
        // Kept only as a local, unlike the other three entries, because it only needs a click
        // listener.
        final Preference credentials = this.findPreference("preference_home_user_credentials");
        this.appearancePreference.setOnPreferenceClickListener(this);
        this.notificationsPreference.setOnPreferenceClickListener(this);
        this.otherPreference.setOnPreferenceClickListener(this);
        credentials.setOnPreferenceClickListener(this);
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // The controller is looked up on every click before the key is checked, so the settings
        // navigation host must exist even for keys that are not handled.
        final NavController navController = Preconditions2.findNavController(this.requireActivity(), R.id.activity_settings_navigation);
        switch (preference.getKey()) {
            case "preferences_home_appearance": {
                navController.navigate(R.id.action_fragmentHome_to_fragmentAppearance);
                return true;
            }
            // Consumed with no action. It reaches the final return true, though
            // onCreatePreferences does not register a listener for this key.
            case "preferences_trial3": {
                break;
            }
            case "preferences_home_notifications": {
                navController.navigate(R.id.action_fragmentHome_to_fragmentNotif);
                // Falls through to the final return true, giving the same result as the cases that
                // return directly.
                break;
            }
            case "preferences_home_other": {
                navController.navigate(R.id.action_fragmentHome_to_fragmentOther);
                return true;
            }
            case "preference_home_user_credentials": {
                navController.navigate(R.id.action_fragmentHome_to_fragmentUser);
                return true;
            }
            default: {
                // Unknown keys return false, so the click goes on to the entry's default handling.
                return false;
            }
        }
        return true;
    }
}
