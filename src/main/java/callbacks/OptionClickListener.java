/*
 * One instance serves each row of the first-run finish screen, picked by option. The theme and
 * start-page rows change their label only after their dialog returns an index. The auto-scroll row
 * flips its switch and saves the new state at once. Option 3 ends the login through the host
 * ActivityInit. Any other value opens a document picker, whose answer comes back to the fragment.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import app.settings.SettingsHelper;
import hu.norrevo.hos.ui.activities.ActivityInit;
import hu.norrevo.hos.ui.fragments.init.FragmentInitFinish;

/**
 * The rows and buttons of the first-run finish screen: 0 theme, 1 start screen, 2 auto scroll to
 * new comments, 3 done, 4 import a settings backup (answered in onActivityResult, request 3).
 */
public final class OptionClickListener implements View.OnClickListener {
    public final FragmentInitFinish fragment;
    public final int option;

    public OptionClickListener(FragmentInitFinish fragment, int option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        switch (option) {
            case 0:
                // A negative index leaves the label as it is; otherwise the index picks from
                // getThemeNames.
                SettingsHelper.showThemeDialog(fragment.requireActivity(), index -> {
                    if (index >= 0) fragment.themeText.setText(SettingsHelper.getThemeNames()[index]);
                });
                break;
            case 1:
                SettingsHelper.showStartPageDialog(fragment.requireActivity(), index -> {
                    if (index >= 0) fragment.startFragmentText.setText(SettingsHelper.getStartFragmentNames()[index]);
                });
                break;
            case 2: {
                // The new state is the inverse of the current one, so each tap flips it; apply
                // stores it without waiting for the disk write.
                boolean checked = !fragment.autoScrollSwitch.isChecked();
                fragment.autoScrollSwitch.setChecked(checked);
                SettingsHelper.appearancePrefs.edit()
                        .putBoolean("preferences_appearance_switch_scroll_new_comment", checked).apply();
                break;
            }
            case 3:
                // The cast requires the host to be an ActivityInit; any other host throws
                // ClassCastException.
                FragmentInitFinish.markLoginFinished((ActivityInit) fragment.requireActivity());
                break;
            // Any option not matched above, including negative values, opens the picker.
            default: {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                        .addCategory(Intent.CATEGORY_OPENABLE)
                        .setType("*/*");
                // Request code 3 is the value the fragment's result handling must match to read
                // the chosen document.
                fragment.startActivityForResult(intent, 3);
            }
        }
    }
}
