/*
 * Receives the list index chosen in a settings dialog, after SettingsDialogListener has stored it.
 */
package app.settings;

public interface OnIndexSelectedListener
{
    void onIndexSelected(int selectedIndex);
}
