/*
 * Click handler shared by two controls of WidgetConfigureActivity, told apart by kind. Kind 0
 * starts the activity's warning-then-permission flow; any other value opens the support screen
 * through DeviceSupport.
 */
package hu.norrevo.hos.ui.activities;

import android.view.View;

import hu.norrevo.hos.utils.DeviceSupport;

public final class WidgetConfigureClickListener implements View.OnClickListener {
    public final WidgetConfigureActivity activity;
    public final int kind;

    public WidgetConfigureClickListener(WidgetConfigureActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (kind){
            case 0:
                int configureId = WidgetConfigureActivity.INVALID_ID;
                // The activity decides whether a warning comes before the permission request.
                this.activity.checkWarningThenPermission();
                break;
            default:
                int supportId = WidgetConfigureActivity.INVALID_ID;
                DeviceSupport.showSupport(this.activity);
        }
    }
}
