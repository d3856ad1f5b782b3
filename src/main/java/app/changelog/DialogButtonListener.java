/*
 * Handles a click on either changelog dialog button, then closes the dialog.
 */
package app.changelog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The changelog dialog's buttons: kind 0 closes it, kind 1 opens the app's store page for rating.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final ChangelogDialogFragment fragment;
    public final int kind;

    public DialogButtonListener(ChangelogDialogFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any kind other than 1 goes straight to closing the dialog.
        if (kind == 1) {
            String packageName = fragment.requireContext().getPackageName();
            try {
                // Tries the store app's market scheme first; if no activity handles it, the same
                // package id is opened on the store web page.
                fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
        // Runs after either branch, so choosing to rate also closes the dialog.
        fragment.dismiss();
    }
}
