/*
 * Handles button presses on a dialog by sending a favourite request for the stored title or by
 * cancelling the dialog. For the ordinal 0 button, a non-cancelable progress dialog showing the
 * message plus an ellipsis is shown first. Then mode chooses between ForumRequests.removeFavourite
 * and addFavourite. Each request gets a callback object built from the progress dialog, the
 * clicked dialog, the outer ResponseListener and the activity, plus a DialogResultListener on the
 * same progress dialog.
 */
package app.sections;

import app.forum.request.ForumRequests;
import app.forum.request.ResponseListener;

import dialogs.DialogBuilder;
import dialogs.DialogButton;
import dialogs.DialogListener;
import dialogs.ProgressDialog;

import hu.norrevo.hos.ui.activities.ThemedActivity;

public final class DialogActionListener implements DialogListener {
    /**
     * Zero selects the addFavourite path, and any other value selects removeFavourite.
     */
    public final int mode;
    public final ThemedActivity activity;
    public final String message;
    public final String title;
    public final ResponseListener request;

    public DialogActionListener(ThemedActivity activity, String message, String title, ResponseListener request, int type) {
        this.mode = type;

        this.activity = activity;
        this.message = message;
        this.title = title;
        this.request = request;
    }
    @Override
    public final void onClick(ProgressDialog dialog, DialogButton action) {
        ResponseListener request = this.request;
        // Dispatches on the enum ordinal, so reordering the DialogButton constants changes which
        // button does what. Ordinal 1 and any other unmatched value fall to the empty default and
        // do nothing.
        switch (action.ordinal()) {
            case 0:
                // The message text is shared by the progress dialog and the removal callback
                // object, which receives it as its last argument.
                if(mode != 0)  {String messageStr = this.message;
                DialogBuilder progressDialogBuilder = new DialogBuilder(this.activity);
                progressDialogBuilder.setMessage(messageStr + "...");
                progressDialogBuilder.setIndeterminate();
                // Both flags keep the progress dialog from closing on a back press or an outside
                // touch while the request is pending.
                progressDialogBuilder.cancelable = false;
                progressDialogBuilder.cancelOnTouchOutside = false;

                ProgressDialog progressDialog = new ProgressDialog(progressDialogBuilder);
                progressDialog.show();
                com.google.firebase.remoteconfig.internal.u315e_2 callbackAdapter = new com.google.firebase.remoteconfig.internal.u315e_2(progressDialog, dialog, request, this.activity, messageStr);
                // The last argument is 0 on the removal path and 1 on the add path below.
                DialogResultListener resultListener = new DialogResultListener(this.activity, progressDialog, 0);
                ForumRequests.instance.removeFavourite(this.title, callbackAdapter, resultListener);
                break;}

                DialogBuilder progressDialogBuilder = new DialogBuilder(this.activity);
                progressDialogBuilder.setMessage(this.message + "...");
                progressDialogBuilder.setIndeterminate();
                progressDialogBuilder.cancelable = false;
                progressDialogBuilder.cancelOnTouchOutside = false;

                ProgressDialog progressDialog = new ProgressDialog(progressDialogBuilder);
                progressDialog.show();
                // Unlike the removal path, this callback gets the fixed value 8 instead of the
                // message text.
                com.google.firebase.firestore.core.u3c27_2 addCallback = new com.google.firebase.firestore.core.u3c27_2(progressDialog, dialog, request, this.activity, 8);
                DialogResultListener resultListener = new DialogResultListener(this.activity, progressDialog, 1);
                ForumRequests.instance.addFavourite(this.title, addCallback, resultListener);
                break;
            case 2:

                // Ordinal 2 only cancels the dialog and sends no request.
                dialog.cancel();
                break;

            default:

        }
    }
}
