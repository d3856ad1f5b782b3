/*
 * Serves as the full-screen callback that SupportAdLoadCallback attaches to each loaded rewarded
 * ad. Dismiss and show events only fetch the logger. A failure to show clears the owning
 * ActivitySupport's loading state and then reports the error in a long red snackbar. A network
 * error gets its own message that mentions ad blocking, and any other error shows its code.
 */
package hu.norrevo.hos.ui.activities;

import android.graphics.Color;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.material.snackbar.Snackbar;
import com.talrobex.isolated.R;

import java.util.Objects;

public final class RewardedAdCallback extends FullScreenContentCallback {
    public final SupportAdLoadCallback owner;

    public RewardedAdCallback(SupportAdLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        app.settings.Logger2.getInstance();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        app.settings.Logger2.getInstance();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        app.settings.Logger2.getInstance();
        Objects.toString(adError);
        // The loading state is cleared before the validity check, so it is reset even when no
        // snackbar can be shown.
        ActivitySupport.dismissLoadingState(this.owner.activity);
        String message;
        int code = adError.getCode();
        // The network error code gets the dedicated text; any other code, for example 0, gives the
        // generic message ending in ": 0".
        if (code == com.google.android.gms.ads.AdRequest.ERROR_CODE_NETWORK_ERROR) {
            message = "Reklámbetöltés hálózati hiba! Reklámblokkoló?";
        } else {
            message = "Reklámbetöltési hiba: " + code;
        }
        ActivitySupport activity = this.owner.activity;
        // A finished or invalid activity gets no snackbar, since the view lookup below needs a
        // live layout.
        if (!com.talrobex.misc.AppUtils.isActivityValid(activity)) return;
        Snackbar bar = Snackbar.make(activity.findViewById(R.id.nested_scroll_view_activity_support), message, Snackbar.LENGTH_LONG);
        hu.norrevo.hos.utils.DeviceSupport.setSnackbarColor(bar, Color.RED);
        bar.show();
    }
}
