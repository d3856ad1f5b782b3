/*
 * Dialog fragment that shows a changelog list in an AlertDialog, set up from a ChangelogOptions
 * parcelable and a wait time that onCreate reads from the arguments. onCreateDialog fills in
 * string-resource defaults for missing texts and attaches a DialogShowListener, which starts the
 * load once the dialog appears. The loader is stored in loadTask, and onDestroy cancels it. An
 * optional onDismissAction runs from onDismiss, and it must be assigned before onCreateDialog for
 * the cancel and dismiss listeners to be attached.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.changelog.ChangelogAdapter;
import app.changelog.LoadChangelogTask;
import options.ChangelogOptions;

import com.talrobex.isolated.R;

public class ChangelogDialogFragment extends DialogFragment
{

	public LoadChangelogTask loadTask = null;
	public Runnable onDismissAction = null;
	public ChangelogOptions builder;
	public long waitSeconds;

	@Override
	public void onCancel(DialogInterface dialog)
	{
		// The dismiss that follows a cancel runs the action in onDismiss.
		super.onCancel(dialog);
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);

		if (this.onDismissAction != null)
			this.onDismissAction.run();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requireArguments throws when no arguments were set. Callers must supply "builder",
		// because onCreateDialog reads its fields.
		this.builder = (ChangelogOptions) requireArguments().getParcelable("builder");
		// A missing "sec" key gives 0, which means no countdown; ChangelogLoader replaces
		// Integer.MAX_VALUE with a value based on the entry count.
		this.waitSeconds = requireArguments().getLong("sec", 0L);
	}

	@Override
	public void onDestroy()
	{
		// loadTask is only set once the dialog has been shown, so it may still be null here.
		if (this.loadTask != null)
		{
			loadTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Builds the changelog dialog. With a wait time set, the dialog can't be
	 * cancelled until the countdown ends.
	 */
	@SuppressLint("InflateParams")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final View rootView;

		String buttonText = this.builder.buttonText;
		if (buttonText == null)
			buttonText = requireContext().getString(R.string.changelog_dialog_button);
		
		String rateText = this.builder.rateText;
        if (rateText == null)
            rateText = requireContext().getString(R.string.changelog_dialog_rate);

		String title = this.builder.title;
		if (title == null)
			title = requireContext().getString(R.string.changelog_dialog_title);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setPositiveButton(buttonText, new DismissClickListener(0));

        if (this.builder.showRate)
            builder.setNeutralButton(rateText, new ActionClickListener(this, 0));
		rootView = requireActivity().getLayoutInflater().inflate(
				R.layout.changelog_dialog, null, false);
		final ProgressBar progressBar = (ProgressBar) rootView
				.findViewById(R.id.pbLoading);
        final RecyclerView rvList = (RecyclerView) rootView
				.findViewById(R.id.rvChangelog);
		
		final ChangelogAdapter adapter = this.builder.createAdapter(rvList);
		
		builder.setView(rootView);

		if (this.onDismissAction != null)
		{
			builder.setOnCancelListener(new CancelListener(this, 0));
            builder.setOnDismissListener(new DismissActionHandler(this, 0));
        }
        final AlertDialog dialog = builder.create();
        // Any positive wait blocks back-press and outside-touch cancelling until
        // CountdownHandler.onFinish allows it again.
        if (waitSeconds > 0L) {
            setCancelable(false);
            if (getDialog() != null) {
                getDialog().setCancelable(false);
            }
	        builder.setCancelable(false);
	    }
		dialog.setOnShowListener(new DialogShowListener(this, dialog,
				progressBar, adapter, buttonText));

		return dialog;
	}
}
