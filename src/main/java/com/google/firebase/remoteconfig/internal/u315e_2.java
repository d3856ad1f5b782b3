package com.google.firebase.remoteconfig.internal;

import com.android.volley.Response;
import com.talrobex.isolated.R;
import com.talrobex.misc.AppUtils;

import app.forum.request.ApiCallbackWrapper;
import app.forum.request.ForumRequests;
import app.forum.request.ResponseListener;
import app.forum.request.ResultCallback;
import app.forum.request.ResultHandler;
import app.response.SummaryResponseHandler;

import dialogs.ProgressDialog;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.ui.activities.ActivityNewComment;
import hu.norrevo.hos.ui.activities.ThemedActivity;

/**
 * Answer of a remove-from-favourites request started from the confirm dialog
 * (app.sections.DialogActionListener): closes the progress dialog and the confirm dialog, then
 * shows the error, or passes the result on, rebuilds the menu and confirms with the action's
 * title.
 * Built by the composer (ActivityNewComment) it is the answer of a forum comment's edit instead: a
 * refused edit is reported at once, a saved one loads the comment anew for the thread.
 */
public final class u315e_2 implements ResponseListener, Response.Listener<Object> {
    public final ProgressDialog progressDialog;
    public final ProgressDialog dialog;
    public final ResponseListener listener;
    public final ThemedActivity activity;
    public final String message;

    // The comment edit's captures.
    public ForumRequests requests;
    public SummaryResponseHandler handler;
    public String commentId;
    public ResultCallback callback;
    public ActivityNewComment composer;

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

    public u315e_2(ForumRequests requests, SummaryResponseHandler handler, String commentId, ResultCallback callback,
            ActivityNewComment composer) {
        this.progressDialog = null;
        this.dialog = null;
        this.listener = null;
        this.activity = null;
        this.message = null;
        this.requests = requests;
        this.handler = handler;
        this.commentId = commentId;
        this.callback = callback;
        this.composer = composer;
    }

    /** The forum's answer to the edit (commentId, e.g. "hsz_12-12"). */
    @Override
    public void onResponse(Object response) {
        handler.parse((String) response);
        if (handler.result != null && handler.result.error) {
            handler.deliverResult();
            return;
        }
        // Saved: the comment's own page is read, and the callback gets the comment as edited.
        ForumRequests.loadMessage(composer.comment.getIdUrl(), new ResultHandler(callback, R.string.successfully_edit, 1),
                new ApiCallbackWrapper(composer, 23));
    }
}
