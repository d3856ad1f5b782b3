/*
 * Runs the last step of the init flow. It shows the theme, start screen and auto-scroll values
 * from SettingsHelper and wires five views to OptionClickListener with indexes 0 to 4. It also
 * handles the backup file returned for request code 3: a good import restarts the app, and a
 * failure shows the error in a toast. The static markLoginFinished records the finished login,
 * starts loading user data, schedules JobTrueTime when ScheduleUtils is unsupported, and opens
 * home. onCreate builds a loading dialog kept in loadingDialog.
 */
package hu.norrevo.hos.ui.fragments.init;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.u5e8_2;
import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import callbacks.OptionClickListener;
import dialogs.DialogBuilder;
import dialogs.ProgressDialog;
import app.forum.request.ForumRequests;
import app.fragments.SearchTask;
import app.profile.ProfileHtmlLoader;
import app.settings.BackupRestore;
import app.settings.SettingsHelper;
import hu.norrevo.hos.ui.activities.ActivityInit;
import hu.norrevo.hos.ui.activities.UserDataCallback;
import hu.norrevo.hos.utils.worker.JobTrueTime;
import scheduling.ScheduleUtils;

/* The last step of the init flow: basic appearance settings and importing saved settings. */
public class FragmentInitFinish extends SearchTask {

    /**
     * View fields are set in onCreateView and read in onViewCreated; they stay null until a view
     * exists and are not cleared when it is destroyed.
     */
    public Button importSettingsButton;
    public Button doneButton;
    public View themeRow;
    public View startFragmentRow;
    public View autoScrollRow;

    /**
     * Made in onCreate, so it exists before the view; this class never shows it.
     */
    public ProgressDialog loadingDialog;
    public TextView startFragmentText;
    public TextView themeText;
    public SwitchCompat autoScrollSwitch;

    public static void markLoginFinished(final ActivityInit init) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so later reads in this process already see the flag.
        u5e8_2.㡉("hu.norrevo.hos_preferences_cache").edit().putBoolean("preferences_cache_finished_login", true).apply();
        // The profile (nick, own page, about …) is read now; until then only a saved profile reloads it.
        ForumRequests.loadUserData(new UserDataCallback(0), ProfileHtmlLoader.userCredentialKeys, init);
        // JobTrueTime.schedule(null) runs only when ScheduleUtils.isSupported() is false.
        if (!ScheduleUtils.isSupported())
            JobTrueTime.schedule(null);
        // Home opens right after the user data request starts; it does not wait for the load to
        // finish.
        init.openHome();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 3 with data is handled; resultCode is not read, and a null data or uri
        // ends here.
        if (requestCode == 3 && data != null) {
            @Nullable final Uri uri = data.getData();
            if (uri == null)
                return;
            String exceptionMessage;
            // restoreBackup returns null on success and an error message otherwise; that message
            // is inserted into the unsuccessfully_import text.
            exceptionMessage = BackupRestore.restoreBackup(getContext(), uri);
            if(exceptionMessage == null) {
                AppUtils.makeSuccessToastForResource(R.string.successfully_import, requireActivity()).show();
                /* restart the app with the imported settings */
                Activity activity = getActivity();
                @Nullable Intent intent = requireActivity().getIntent();
                // Starting from the Application context needs FLAG_ACTIVITY_NEW_TASK, so it is
                // added to the launching intent. Without one, makeRestartActivityTask builds a
                // new-task intent for this activity's component.
                if (intent == null) intent = Intent.makeRestartActivityTask(activity.getComponentName());
                else intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.finish();
                activity.getApplication().startActivity(intent);
                // The process ends right after the start request, so nothing loaded before the
                // import stays in memory.
                System.exit(0);
            } else AppUtils.makeErrorToast(requireActivity(), getResources().
                    getString(R.string.unsuccessfully_import, exceptionMessage),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflated = inflater.inflate(R.layout.flow_fragment_init_finish, container, false);
        themeText = inflated.findViewById(R.id.textView_login_finish_theme);
        startFragmentText = inflated.findViewById(R.id.textView_login_finish_start_fragment);
        autoScrollSwitch = inflated.findViewById(R.id.switch_login_finish_auto_scroll);
        doneButton = inflated.findViewById(R.id.button_login_finish_done);
        importSettingsButton = inflated.findViewById(R.id.button_login_finish_import_settings);
        themeRow = inflated.findViewById(R.id.view_login_finish_theme);
        startFragmentRow = inflated.findViewById(R.id.view_login_start_fragment);
        autoScrollRow = inflated.findViewById(R.id.view_login_finish_auto_scroll);
        return inflated;
    }

    @Override
    public final void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        // Each view gets its own index, and OptionClickListener dispatches on it: 0 theme row, 1
        // start screen row, 2 auto-scroll row, 3 done, 4 import.
        themeRow.setOnClickListener(new OptionClickListener(this, 0));
        startFragmentRow.setOnClickListener(new OptionClickListener(this, 1));
        autoScrollRow.setOnClickListener(new OptionClickListener(this, 2));
        doneButton.setOnClickListener(new OptionClickListener(this, 3));
        importSettingsButton.setOnClickListener(new OptionClickListener(this, 4));
        final int themeIndex = SettingsHelper.getThemeIndex();
        // The stored index is used directly on the names array, so it must be within its bounds.
        themeText.setText(SettingsHelper.getThemeNames()[themeIndex]);
        final int startFragmentIndex = SettingsHelper.getStartFragmentIndex();
        startFragmentText.setText(SettingsHelper.getStartFragmentNames()[startFragmentIndex]);
        // The switch shows on when the preference was never set.
        autoScrollSwitch.setChecked(SettingsHelper.appearancePrefs.getBoolean("preferences_appearance_switch_scroll_new_comment", true));
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance and wrapped in ProgressDialog; cancel and outside touch
        // are turned off.
        DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
        dialogBuilder.setMessage(R.string.loading);
        dialogBuilder.build();
        dialogBuilder.cancelable = false;
        dialogBuilder.canceledOnTouchOutside = false;
        loadingDialog = new ProgressDialog(dialogBuilder);
    }
}
