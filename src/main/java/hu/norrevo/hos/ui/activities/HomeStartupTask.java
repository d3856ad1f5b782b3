/*
 * Runs startup work posted from ActivityHome. Mode 0 only clears the home's startupPending flag.
 * Any other mode stores the installed version code in the changelog preferences. It then
 * recommends the web preview unless that recommendation was already made or the preview is already
 * on. When the preview dialog is skipped, it does the same check for incognito mode. Each dialog's
 * neutral button enables its feature through EnablePreferenceListener, and its positive button
 * uses a DismissClickListener with its own mode.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Context;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;

public final class HomeStartupTask implements Runnable {
    public final int type;
    public final ActivityHome home;

    public HomeStartupTask(ActivityHome home, int id) {
        this.type = id;
        this.home = home;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0:
                this.home.startupPending = false;
                return;

            default:
                int requestCode = ActivityHome.REQUEST_CODE;

                android.content.SharedPreferences changelogPrefs = this.home.getSharedPreferences("com.michaelflisar.changelog", Context.MODE_PRIVATE);

                // If the package lookup fails, -1 is stored as the changelog version.
                int versionCode = -1;
                try {
                    android.content.pm.PackageInfo packageInfo = this.home.getPackageManager().getPackageInfo(this.home.getPackageName(), 0);
                    versionCode = packageInfo.versionCode;
                } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                changelogPrefs.edit().putInt("changelogVersion", versionCode).apply();

                android.content.SharedPreferences prefs = app.settings.SettingsHelper.appearancePrefs;
                // This is true only when the badge condition holds and the preview preference is
                // already on.
                boolean dialogQueued = PHApplication.shouldShowBadge() &&
                        app.settings.SettingsHelper.appearancePrefs.getBoolean("preferences_appearance_preview", false);
                com.google.android.datatransport.runtime.scheduling.jobscheduling.u35d2 action = new com.google.android.datatransport.runtime.scheduling.jobscheduling.u35d2(3);
                android.content.SharedPreferences recomPrefs = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_other");

                boolean choice = recomPrefs.getBoolean("wasprevrecom", false);
                // With no earlier preview recommendation and the preview already on, the action
                // with mode 3 runs and choice becomes true. For example, wasprevrecom false and
                // dialogQueued true run the action and move on to the incognito branch with no
                // dialog.
                if (!choice && dialogQueued) {
                    action.run();
                    choice = true;
                }
                // The preview dialog appears only when no preview recommendation was made and the
                // preview is not already on.
                if (!choice) {
                    android.view.View previewNote = this.home.getLayoutInflater().inflate(R.layout.dialog_preview_recommend, null, false);
                    // The whole note view is clickable and handled by HomeClickListener in mode 2.
                    previewNote.setOnClickListener(new HomeClickListener(this.home, 2));

                    alert.AlertDialogBuilder builder = new alert.AlertDialogBuilder(this.home);
                    builder.setTitle(R.string.web_preview);
                    builder.setView(previewNote);
                    builder.setPositiveButton(R.string.yes, new app.dialog.DismissClickListener(3));
                    builder.setNegativeButton(R.string.no, null);
                    builder.apply();

                    builder.setNeutralButton(R.string.enable_now, new EnablePreferenceListener(home, 1));

                    builder.create().show();
                } else {
                    // This branch is reached once the preview no longer needs recommending, either
                    // already recommended or already on.
                    boolean showIncognito = SettingsAppearance.isIncognitoDefault();

                    com.google.android.datatransport.runtime.scheduling.jobscheduling.u35d2 incogAction = new com.google.android.datatransport.runtime.scheduling.jobscheduling.u35d2(2);
                    boolean incogChoice = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_other").getBoolean("wasincogrecom", false);
                    // This follows the same pattern as the preview: when incognito is already the
                    // default and was never recommended, the action with mode 2 runs and no dialog
                    // appears.
                    if (!incogChoice && showIncognito) {
                        incogAction.run();
                    } else if (!incogChoice) {
                        alert.AlertDialogBuilder builder2 = new alert.AlertDialogBuilder(this.home);
                        builder2.setTitle(R.string.title_incognito_mode);
                        // The Hungarian message explains incognito reading, its exit options and
                        // the topics that need login, where it is unavailable.
                        builder2.setMessage("Próbáltad már az inkognitó módot?\nEzzel úgy tudod a topikokat olvasni, hogy nem lesz olvasottnak jelölve a topik, azt a hozzászólást jelölheted utoljára olvasottnak amelyiket csak szeretnéd. Az is beállítható, hogy a topik elhagyásakor mi történjen: kérdés nélkül kilépjen, mindig rákérdezzen, vagy az utolsónak olvasott automatikusan legyen megjelölve.\nAzon topikoknál melyeknél bejelentkezés szükséges az olvasáshoz, a funkció nem használható, ezt egy kis ikon jelzi a listában, de ez igen ritka.");
                        builder2.setPositiveButton(R.string.yes, new app.dialog.DismissClickListener(2));
                        builder2.setNegativeButton(R.string.no, null);
                        builder2.apply();

                        builder2.setNeutralButton(R.string.enable_now, new EnablePreferenceListener(home, 0));

                        builder2.create().show();
                        return;
                    }
                    int gdprMajor = ((android.content.SharedPreferences) PHApplication.instance.userCredentials.preferences).getInt("gdprv", -1);
                }
        }
    }
}
