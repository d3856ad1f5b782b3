/*
 * Receives the result of a request made from ActivityHwDetail while a progress dialog is open.
 * Both callbacks first check that the activity is still valid, so a response arriving after the
 * screen closes does nothing and leaves the dialog alone. An error dismisses the dialog and passes
 * the error on to the activity. A response cancels the dialog and shows either its error text or a
 * success toast.
 */
package hu.norrevo.hos.ui.activities;

import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import app.forum.request.ResponseListener;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.TextResult;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import dialogs.ProgressDialog;

public final class HwDetailListener implements ResponseListener, Response.ErrorListener {
    public final ActivityHwDetail mActivity;
    public final ProgressDialog mProgressDialog;

    public HwDetailListener(ActivityHwDetail activityHwDetail, ProgressDialog progressDialog) {
        this.mActivity = activityHwDetail;
        this.mProgressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError requestResult) {
        int detailFlags = ActivityHwDetail.NO_FLAGS;
        if (AppUtils.isActivityValid(this.mActivity)) {
            this.mProgressDialog.dismiss();
            this.mActivity.onErrorResponse(requestResult);
        }
    }


    @Override
    public void onResponse(TextResult textResult) {
        int detailFlags = ActivityHwDetail.NO_FLAGS;
        if (!AppUtils.isActivityValid(this.mActivity)) {
            return;
        }
        this.mProgressDialog.cancel();
        if (textResult.error) {
            // The error text is toasted on the application instance, so it does not depend on the
            // activity's window.
            AppUtils.makeErrorToast(PHApplication.instance, textResult.text, 0).show();
            return;
        }
        final ActivityHwDetail activityHwDetail = this.mActivity;
        // Clearing favouriteUrl and invalidating the options menu makes the activity rebuild its
        // menu from the new state.
        activityHwDetail.favouriteUrl = null;
        activityHwDetail.invalidateOptionsMenu();
        AppUtils.makeSuccessToast(mActivity, AppUtils.sanitizeForToast(activityHwDetail.getString(R.string.successfully_command))).show();
    }

}
