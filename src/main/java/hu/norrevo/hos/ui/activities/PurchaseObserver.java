/*
 * Reacts to each purchase result for ActivitySupport. The AtomicBoolean is passed in, so every
 * observer holding the same flag shares it. Only the first result to reach any of them opens the
 * thank-you dialog and sets the flag; every later result shows just a success toast.
 */
package hu.norrevo.hos.ui.activities;

import androidx.lifecycle.Observer;

import com.limurse.iap.DataWrappers;
import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import alert.AlertDialogBuilder;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PurchaseObserver implements Observer {
    public final ActivitySupport mActivity;
    public final AtomicBoolean mPurchaseShown;

    public PurchaseObserver(ActivitySupport activity, AtomicBoolean atomicBoolean) {
        this.mActivity = activity;
        this.mPurchaseShown = atomicBoolean;
    }

    @Override
    public void onChanged(Object obj) {
        DataWrappers.PurchaseInfo purchaseResult = (DataWrappers.PurchaseInfo) obj;
        int supportIndex = ActivitySupport.INDEX;
        if (this.mPurchaseShown.get()) {
            AppUtils.makeSuccessToast(this.mActivity, AppUtils.sanitizeForToast(mActivity.getString(R.string.purchase_thanks))).show();
        } else {
            this.mPurchaseShown.set(true);
            AlertDialogBuilder builder = new AlertDialogBuilder(this.mActivity);
            builder.setTitle(R.string.purchase_thanks);
            // The purchase info string goes through 㽨 with 63 before it becomes the dialog
            // message.
            builder.setMessage(androidx.work.impl.u36e9_2.㽨(this.mActivity.getString(R.string.purchase_info), 63));
            // The positive button is handled by SettingsDialogClickListener in its mode 0 for this
            // activity.
            builder.setPositiveButton(17039370, new SettingsDialogClickListener(this.mActivity, 0));
            builder.create().show();
        }
    }

}
