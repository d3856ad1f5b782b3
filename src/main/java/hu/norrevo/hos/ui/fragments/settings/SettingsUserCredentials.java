/*
 * Preference screen that shows values stored in the user-credentials preferences file as
 * summaries. It points the preference manager at that file, inflates the screen, then looks up the
 * identity and display preferences by key and copies each stored string into a summary, using an
 * empty string when the key is absent. The password, email and identifier entries are removed from
 * the credentials category after their lookups. The cookies entry stays in the hierarchy and is
 * shown only in beta builds.
 */
package hu.norrevo.hos.ui.fragments.settings;

import android.content.SharedPreferences;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.bumptech.glide.u5e8_2;
import com.google.firebase.components.u35d2;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.utils.PreferenceBadgeMarker;

import androidx.preference.PreferenceFragmentCompat;

import dialogs.DialogBuilder;
import dialogs.ProgressDialog;

public class SettingsUserCredentials extends PreferenceFragmentCompat {

    public static final int DEFAULT_VALUE;
    /**
     * Assigned in onCreatePreferences, so it is null until that runs. Every summary read below
     * goes through it.
     */
    public SharedPreferences preferences;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Constructing the badge marker with this fragment is the constructor's only work.
     */
    public SettingsUserCredentials() {
        new PreferenceBadgeMarker(this);
    }

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        // Set before setPreferencesFromResource so the inflated preferences use the credentials
        // file, the one the reads below use.
        getPreferenceManager().setSharedPreferencesName("hu.norrevo.hos_preferences_user_credentials");
        setPreferencesFromResource(R.xml.preferences_user_credentials, rootKey);
        preferences = u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials");

        final DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
        dialogBuilder.content(R.string.loading);
        dialogBuilder.progress();
        dialogBuilder.cancelable = false;
        dialogBuilder.canceledOnTouchOutside = false;
        new ProgressDialog(dialogBuilder);

        // Cast to PreferenceCategory, so a preference of another type under this key throws
        // ClassCastException. If the key is absent, the later removePreference calls throw
        // NullPointerException.
        PreferenceGroup preferenceCategory = (PreferenceCategory) getPreferenceManager().getPreferenceScreen().findPreference("preferences_credentials");

        //Identity:
        Preference passwordPreference = findPreference("preferences_user_credentials_password");
        // All three identity preferences are looked up before any removal, because findPreference
        // only searches the attached hierarchy.
        Preference fIdentifierPreference = findPreference("preferences_user_credentials_fidentifier");
        Preference accountEmailPreference = findPreference("preferences_user_credentials_email");
        passwordPreference.setSummary(this.preferences.getString("preferences_user_credentials_password", ""));
        preferenceCategory.removePreference(passwordPreference);
        preferenceCategory.removePreference(accountEmailPreference);
        preferenceCategory.removePreference(fIdentifierPreference);

        //Display:
        Preference accountNamePreference = findPreference("preferences_user_credentials_name");
        Preference nicknamePreference = findPreference("preferences_user_credentials_nickname");
        Preference avatarUrlPreference = findPreference("preferences_user_credentials_avatar_url");
        accountNamePreference.setSummary(this.preferences.getString("preferences_user_credentials_name", ""));
        nicknamePreference.setSummary(this.preferences.getString("preferences_user_credentials_nickname", ""));
        accountEmailPreference.setSummary(this.preferences.getString("preferences_user_credentials_email", ""));
        avatarUrlPreference.setSummary(this.preferences.getString("preferences_user_credentials_avatar_url", ""));

        // Looked up inside the category rather than the whole screen. setVisible hides the entry
        // outside beta builds but keeps it in the hierarchy, unlike the entries removed above.
        final Preference updatePreference = preferenceCategory.findPreference("preferences_user_credentials_cookies");
        updatePreference.setVisible(PHApplication.isBetaBuild());
        updatePreference.setOnPreferenceClickListener(new u35d2(this, 8));
    }

}
