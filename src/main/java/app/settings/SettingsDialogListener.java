/*
 * Stores the index picked in a settings list dialog and passes it on. Mode 0 writes the start page
 * key and any other mode writes the theme key, both in the appearance preferences. SettingsHelper
 * creates it with mode 0 for the start page dialog and mode 1 for the theme dialog.
 */
package app.settings;

import com.bumptech.glide.u5e8_2;

import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;

import dialogs.DialogBuilder;
import dialogs.DialogButton;
import dialogs.DialogListener;
import dialogs.ProgressDialog;

/**
 * DialogButtonListener implementáció, melyet a beállítások dialógusok válaszainak fogadására használnak
 */
public final class SettingsDialogListener implements DialogListener
{
    public final int mode;
    public final OnIndexSelectedListener callback;


    public SettingsDialogListener(OnIndexSelectedListener callback, int mode) {
        super();
        this.mode = mode;
        this.callback = callback;
    }


    @Override
    public final void onClick(ProgressDialog dialog, DialogButton button)
    {
        // Stays -1 when the builder has no activeDispatcher, and -1 is then the value that gets
        // stored and reported.
        int index = -1;
        switch (mode)
        {
            // Only the button with ordinal 0 stores a value; any other button leaves preferences
            // and callback untouched.
            case 0:
                // first button of the dialog
                if (button.ordinal() == 0)
                {
                    DialogBuilder builder = dialog.builder;
                    if (builder.activeDispatcher != null) index = builder.selectedIndex;
                    // touches SettingsAppearance so its static state is set up
                    int currentStartPage = SettingsAppearance.currentStartPage;
                    u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit().putInt("preferences_appearance_start_fragment", index).apply();
                    // apply() updates the in-memory preferences at once and writes to disk
                    // asynchronously, before the callback gets the same index.
                    if (callback != null) callback.onIndexSelected(index);
                }
                break;


            default:
                if (button.ordinal() == 0)
                {
                    DialogBuilder builder = dialog.builder;
                    if (builder.activeDispatcher != null) index = builder.selectedIndex;
                    SettingsHelper.appearancePrefs.edit().putInt("preferences_appearance_theme", index).apply();
                    if (callback != null) callback.onIndexSelected(index);
                }
        }
    }
}
