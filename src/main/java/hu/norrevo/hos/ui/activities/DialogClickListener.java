package hu.norrevo.hos.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * The widget configure screen's dialog buttons, by kind: 0 leave without saving, 1 save from the
 * leave dialog, 2 the widget message was read, 3 save without the pop-up permission, 4 open the
 * pop-up permission settings (the result comes back as request 1939, which saves).
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final WidgetConfigureActivity activity;
    public final int kind;

    public DialogClickListener(WidgetConfigureActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                WidgetConfigureActivity.leave(activity);
                break;
            case 1:
                activity.checkWarningThenPermission();
                break;
            case 2:
                activity.checkOverlayPermission();
                break;
            case 3:
                activity.saveSettings();
                break;
            default: {
                // MIUI's own permission editor for this app
                Intent intent = com.talrobex.misc.AppUtils.getExtraSettingsIntent(activity);
                try {
                    activity.startActivityForResult(intent, 1939);
                } catch (ActivityNotFoundException e) {
                    activity.saveSettings();
                }
                break;
            }
        }
    }
}
