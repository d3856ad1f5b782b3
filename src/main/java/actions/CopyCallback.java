package actions;

import android.content.ClipData;
import android.content.ClipboardManager;

import dialogs.DialogButton;
import dialogs.DialogListener;
import dialogs.ProgressDialog;

/**
 * The buttons of the copy dialog (kind 26): "Mindent" copies the whole text, the positive button
 * the part selected in the message (kept in selection[0]); nothing selected copies nothing.
 */
public final class CopyCallback implements DialogListener {
    public final CharSequence[] selection;
    public final ClipboardManager clipboard;
    public final String text;
    public final int kind;

    public CopyCallback(CharSequence[] selection, ClipboardManager clipboard, String text, int kind) {
        this.selection = selection;
        this.clipboard = clipboard;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void onClick(ProgressDialog dialog, DialogButton which) {
        CharSequence copied = which == DialogButton.NEUTRAL ? text : selection[0];
        if (copied != null && clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", copied));
        }
        dialog.dismiss();
    }
}
