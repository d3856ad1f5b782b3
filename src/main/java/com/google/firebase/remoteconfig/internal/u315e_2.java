package com.google.firebase.remoteconfig.internal;

import com.talrobex.misc.AppUtils;

import app.forum.request.ResponseListener;

import dialogs.ProgressDialog;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.ui.activities.ThemedActivity;

/**
 * Answer of a remove-from-favourites request started from the confirm dialog
 * (app.sections.DialogActionListener): closes the progress dialog and the confirm dialog, then
 * shows the error, or passes the result on, rebuilds the menu and confirms with the action's
 * title.
 */
public final class u315e_2 implements ResponseListener {
    public final ProgressDialog progressDialog;
    public final ProgressDialog dialog;
    public final ResponseListener listener;
    public final ThemedActivity activity;
    public final String message;

    public u315e_2(ProgressDialog progressDialog, ProgressDialog dialog, ResponseListener listener, ThemedActivity activity,
            String message) {
        this.progressDialog = progressDialog;
        this.dialog = dialog;
        this.listener = listener;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onResponse(TextResult textResult) {
        progressDialog.cancel();
        dialog.cancel();
        if (textResult.error) {
            AppUtils.makeErrorToast(PHApplication.instance, textResult.text, 0).show();
        } else {
            listener.onResponse(textResult);
            activity.invalidateOptionsMenu();
            AppUtils.makeSuccessToast(activity, AppUtils.sanitizeForToast(message)).show();
        }
    }
}
