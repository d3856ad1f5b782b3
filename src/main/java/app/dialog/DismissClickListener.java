/*
 * Kinds 0 and 1 close the dialog by dismissing or cancelling it, and only 1 also triggers the
 * cancel listeners. Kinds 2 and 3 each set a different flag in the same preference file, and any
 * other kind does nothing.
 */
package app.dialog;

import android.content.DialogInterface;

import com.bumptech.glide.u5e8_2;

/**
 * An OnClickListener that dismisses or cancels the dialog, or stores that a recommendation was shown.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
        switch (typ) {
            case 0:
                dialog.dismiss();
		        break;
            case 1:
                dialog.cancel();
                break;
            case 2:
                // apply() saves without blocking the click.
                u5e8_2.㡉("hu.norrevo.hos_preferences_other").edit(). putBoolean("wasincogrecom", true).apply();
                break;
            case 3:
                u5e8_2.㡉("hu.norrevo.hos_preferences_other").edit(). putBoolean("wasprevrecom", true).apply();
                break;
            default:
                break;
        }
	}
public final int typ;
    public DismissClickListener(int type) {
        this.typ = type;
    }
}
