/*
 * Shows the changelog as an AlertDialog whose list is filled in the background. newInstance stores
 * the ChangelogOptions in the arguments, and onCreate restores them into builder. onCreateDialog
 * then reads the title, button labels and adapter from builder. It starts a LoadChangelogTask at
 * once, and onDestroy cancels that task so its result is not applied after the fragment is gone.
 */
package app.changelog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.isolated.R;

import options.ChangelogOptions;

public class ChangelogDialogFragment extends DialogFragment {
    public static final int INITIAL_THEME;
    
    public ChangelogOptions builder;
    public LoadChangelogTask loadTask;
    
    public ChangelogDialogFragment() {
        super();
        this.loadTask = null;
    }
    
    /**
     * A null theme flag leaves the default dialog style. True picks the dark theme and false the
     * light one.
     */
    public static ChangelogDialogFragment newInstance(final ChangelogOptions changelogOptions, final Boolean b) {
        final Bundle arguments = new Bundle();
        arguments.putParcelable("builder", changelogOptions);
        final ChangelogDialogFragment changelogDialogFragment = new ChangelogDialogFragment();
        if (b != null) {
            changelogDialogFragment.setStyle(DialogFragment.STYLE_NORMAL, b ? R.style.ChangelogDialogDarkTheme : R.style.ChangelogDialogLightTheme);
        }
        changelogDialogFragment.setArguments(arguments);
        return changelogDialogFragment;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
    }
    
    @Override
    public final Dialog onCreateDialog(final Bundle bundle) {
        // A null title falls back to a formatted string with the app's version name. The name is
        // empty if the package lookup fails.
        String s = this.builder.title;
        final Context context = this.requireActivity();
        if (s == null) {
            final int changelog_dialog_title = R.string.changelog_dialog_title;
            final Object[] array = new Object[1];
            String versionName;
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            }
            catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
                versionName = "";
            }
            array[0] = versionName;
            s = context.getString(changelog_dialog_title, array);
        }
        final ChangelogOptions builder = this.builder;
        String string = builder.positiveText;
        String string2 = builder.neutralText;
        if (string == null) {
            string = context.getString(R.string.changelog_dialog_button);
        }
        if (string2 == null) {
            string2 = context.getString(R.string.changelog_dialog_rate);
        }
        // The positive button uses listener mode 0 and the optional neutral button mode 1. Missing
        // labels fall back to string resources.
        final AlertDialog.Builder setPositiveButton = new AlertDialog.Builder(context).setTitle(s).setPositiveButton(string, new DialogButtonListener(this, 0));
        if (this.builder.showNeutralButton) {
            setPositiveButton.setNeutralButton(string2, new DialogButtonListener(this, 1));
        }
        final View inflate = this.requireActivity().getLayoutInflater().inflate(R.layout.changelog_dialog, null, false);
        final ProgressBar progressBar = (ProgressBar)inflate.findViewById(R.id.pbLoading);
        final RecyclerView recyclerView = (RecyclerView)inflate.findViewById(R.id.rvChangelog);
        final ChangelogAdapter adapter = this.builder.createAdapter(recyclerView);
        // The task is kept in a field so onDestroy can cancel it.
        this.loadTask = new LoadChangelogTask(context, progressBar, adapter, this.builder);
        this.loadTask.execute(new Void[0]);
        setPositiveButton.setView(inflate);
        return setPositiveButton.create();
    }
    
    @Override
    public final void onDestroy() {
        final LoadChangelogTask loadTask = this.loadTask;
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }
    
    @Override
    public final void dismiss() {
        super.dismiss();
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // This must run before onCreateDialog, which dereferences builder. Because it is read from
        // the Parcelable arguments, it is available again when the fragment is recreated.
        this.builder = (ChangelogOptions)this.requireArguments().getParcelable("builder");
    }
    
    static {
        INITIAL_THEME = 0;
    }
}
