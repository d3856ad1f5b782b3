/*
 * Holds the views and the label that the loader and countdown need, and reaches back to the host
 * fragment for its options, wait time and loadTask field.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.ProgressBar;

import app.changelog.ChangelogAdapter;

/**
 * Starts loading the changelog when the dialog is shown. With a wait time set,
 * the positive button stays disabled until the countdown ends.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

	public final ChangelogDialogFragment host;
    public final AlertDialog dialog;
    public final ProgressBar progressBar;
    public final ChangelogAdapter list;
    public final String buttonText;
    
	public DialogShowListener(ChangelogDialogFragment host, AlertDialog dialog, ProgressBar progressBar, ChangelogAdapter list, String buttonText)
	{
		this.host = host;
	    this.dialog = dialog;
		this.progressBar = progressBar;
		this.list = list;
		this.buttonText = buttonText;
	}

	@Override
	public void onShow(DialogInterface dialogInterface)
	{
		// AlertDialog returns its buttons only once the dialog is set up, which is why the lookup
		// and the loader creation happen on show rather than in onCreateDialog.
		final Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		// Storing the task in the host lets onDestroy cancel it.
		host.loadTask = new ChangelogLoader(this, host.requireContext(), progressBar, list, host.builder, button);
		host.loadTask.execute(new Void[0]);
	    if (host.waitSeconds > 0L) {
	        button.setEnabled(false);
	    }
	}
}
