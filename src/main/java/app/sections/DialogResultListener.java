/*
 * Volley error listener that first checks whether the activity is still valid. If it is, it
 * cancels the progress dialog when that is showing and passes the error to the activity's
 * onErrorResponse. The type value picks a switch branch, and both branches do the same steps.
 */
package app.sections;

import hu.norrevo.hos.ui.activities.ThemedActivity;
import hu.norrevo.hos.ui.fragments.section.FragmentCommented;
import com.talrobex.misc.AppUtils;
import dialogs.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class DialogResultListener implements Response.ErrorListener {

    public final int type;

    public final ThemedActivity activity;

    public final ProgressDialog dialog;

    public DialogResultListener(final ThemedActivity activity, final ProgressDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onErrorResponse(final VolleyError requestResult) {
        switch (type) {
            default:
                final int defaultFlag = FragmentCommented.DEFAULT_FLAG;
                // Returns before touching the dialog or the activity once AppUtils reports the
                // activity as no longer valid.
                if (!AppUtils.isActivityValid(activity)) {
                    return;
                }
                // Only a showing dialog is cancelled; the error is passed on to the activity
                // either way.
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                activity.onErrorResponse(requestResult);
                break;
            case 0:
                final int defaultFlag2 = FragmentCommented.DEFAULT_FLAG;
                if (!AppUtils.isActivityValid(activity)) {
                    return;
                }
                if (dialog.isShowing()) {
                    dialog.cancel();
                }
                activity.onErrorResponse(requestResult);
        }
    }
}
