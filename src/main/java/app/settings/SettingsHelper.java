/*
 * Reads and writes appearance settings and opens the dialogs that change them. The theme and start
 * page getters read int keys from the appearance preferences. The show methods fill a
 * DialogBuilder with name arrays from resources, preselect the stored index and attach a
 * SettingsDialogListener, whose mode picks the key the chosen index is written to. The blacklist
 * is kept as a JSON string array under its own key; it is saved sorted case-insensitively and
 * sorted again when read.
 */
package app.settings;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.u5e8_2;
import com.google.gson.Gson;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.CallbackDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import dialogs.DialogBuilder;

/**
 * Diverse segédfüggvények és összetevők a beállítások kezelésére
 */
public abstract class SettingsHelper
{
    public static final SharedPreferences appearancePrefs = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance");
    public static final SharedPreferences otherPrefs = u5e8_2.㡉("hu.norrevo.hos_preferences_other");

    /**
     * Defaults to 0 when no theme has been stored.
     */
    public static int getThemeIndex() {
        return appearancePrefs.getInt("preferences_appearance_theme", 0);
    }


    public static ArrayList<String> getBlacklist() {
        // Three cases. A missing key gives the built-in default patterns, returned unsorted. An
        // empty string gives an empty list. Anything else is parsed by Gson as a JSON string
        // array.
        String ks = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getString("preferences_appearance_blacklist", null);

        ArrayList<String> blacklist;
        // ha nem létezik a kulcs
        if (null == ks) {
            return new ArrayList<>(Arrays.asList(
                "https://a.aliexpress.com/_.{6,7}$",
                "https://www.aliexpress.com/wholesale.+SearchText=.+$",
                "https://edigital.hu/search.+",
                "https://www.youtube.com/premium"));
        } else {
            if (TextUtils.isEmpty(ks))
                blacklist = new ArrayList<>();
            else {
                String[] strings = new Gson().fromJson(ks, String[].class);
                blacklist = new ArrayList<>(Arrays.asList(strings));
            }
        }
        Collections.sort(blacklist, String.CASE_INSENSITIVE_ORDER);
        return blacklist;
    }


    /** Aszinkron mentés háttérbe */
    public static void saveBlacklist(ArrayList<String> blacklist) {
        // Sorts the caller's own list in place before storing it. For example, [b, A] becomes [A,
        // b] and is stored as ["A","b"]. An empty list is stored as [], which getBlacklist parses
        // back to an empty list.
        Collections.sort(blacklist, String.CASE_INSENSITIVE_ORDER);
        SharedPreferences preferences = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance");
        preferences.edit().putString("preferences_appearance_blacklist", new Gson().toJson(blacklist)).apply();
    }


    public static int getStartFragmentIndex() {
        // Example: with three start fragment names, stored values 0 to 2 pass through and a stored
        // 3 gives 1.
        int value = appearancePrefs.getInt("preferences_appearance_start_fragment", 1);
        // A stored index not below the number of start fragments falls back to 1, the same
        // as the default.
        if (value < getStartFragmentNames().length) return value; else return 1;
    }


    public static String[] getStartFragmentNames() {
        // Reads the array from resources on every call; getStartFragmentIndex uses its length to
        // bound the stored index.
        return PHApplication.instance.getResources().getStringArray(R.array.startfragments);
    }


    public static String[] getThemeNames() {
        return PHApplication.instance.getResources().getStringArray(R.array.themes);
    }


    /** A szóbajöhető téma nevek */
    public static void showThemeDialog(Activity activity, final OnIndexSelectedListener callback) {
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitle(R.string.theme);
        dialog.setItems(getThemeNames());
        int selected = getThemeIndex();
        // Setting activeDispatcher lets SettingsDialogListener read the preselected or changed
        // selectedIndex when the first button is pressed.
        CallbackDispatcher dispatcher = new CallbackDispatcher(7);
        dialog.selectedIndex = selected;
        dialog.activeDispatcher = dispatcher;
        dialog.multiChoiceCallback = null;

        dialog.setPositiveButton(R.string.ok);
        dialog.setNegativeButton(R.string.cancel);
        // Mode 1 makes the listener store the choice under the theme key.
        dialog.listener = new SettingsDialogListener(callback, 1);
        dialog.show();
    }

    /** A választható fragmentek */
    public static void showStartPageDialog(FragmentActivity activity, final OnIndexSelectedListener callback) {
        DialogBuilder dialog = new DialogBuilder(activity);
        dialog.setTitle(R.string.start_page);
        dialog.setItems(getStartFragmentNames());
        int selected = getStartFragmentIndex();
        CallbackDispatcher dispatcher = new CallbackDispatcher(6);
        dialog.selectedIndex = selected;
        dialog.activeDispatcher = dispatcher;
        dialog.multiChoiceCallback = null;

        dialog.setPositiveButton(R.string.ok);
        dialog.setNegativeButton(R.string.cancel);
        // Mode 0 makes the listener store the choice under the start fragment key.
        dialog.listener = new SettingsDialogListener(callback, 0);
        dialog.show();
    }
}
