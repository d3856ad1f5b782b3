/*
 * Runs the first step of the init flow once the fragment has a view. It looks up the installer,
 * and for installs not from Play it shows a warning that cannot be dismissed, unless the remote
 * MAX_NON_PLAY value is at least 47700 or a debug package is installed. The warning's OK button
 * continues through StepCallback step 1. Otherwise it may register FirebaseLogger and then routes
 * to one of four places: setupFlow, an identifier check whose StepCallbacks 2 and 3 continue the
 * flow, the finish step, or the welcome step. onCreateView binds the flow LiveData and the network
 * state to IsolatedBinder with 0 and 1.
 */
package hu.norrevo.hos.ui.fragments.init;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.u5e8_2;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.ironsource.aura.aircon.AirCon;
import com.ironsource.aura.aircon.source.FireBaseConfigSource;
import com.talrobex.misc.AppUtils;
import com.talrobex.misc.NetworkStateLiveData;
import com.talrobex.misc.SingleEventLiveData;
import com.talrobex.isolated.R;

import callbacks.IsolatedBinder;
import callbacks.StepCallback;
import dialogs.DialogBuilder;
import app.fragments.SearchTask;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.ThemedActivity;
import hu.norrevo.hos.utils.FirebaseLogger;
import logging.LogRegistry;
import util.exceptions.Preconditions2;
import app.forum.request.Credentials;
import app.forum.request.ForumRequests;

import java.util.Arrays;
import java.util.HashSet;

/* The first step of the init flow: warns about installs outside of Play and routes to the next step. */
public class FragmentInit extends SearchTask {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Observed in onCreateView through IsolatedBinder(this, 0); the observation ends with the view
     * lifecycle.
     */
    public final SingleEventLiveData flowObserver = new SingleEventLiveData();

    /** The flow only moves on while the fragment is attached and its view exists. */
    public final boolean isReady() {
        return isAdded() && getView() != null;
    }

    public final void startInitFlow(final boolean reauth) {
        // Later steps use getActivity and requireView, so the flow stops here when either is
        // unavailable.
        if(!AppUtils.isActivityValid(getActivity()) || !isReady()) return;
        AirCon.get().getConfigSourceRepository().getSource(FireBaseConfigSource.class)
                .getInteger("MAX_NON_PLAY", 0).intValue();
        final Context context = getActivity();
        boolean fromPlay = false;
        try {
            final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if("com.google.android.feedback".equals(installer))
                u5e8_2.ண(new RuntimeException("com.google.android.feedback"));
            // Only the exact installer "com.android.vending" counts as Play; a null or empty
            // installer, or an exception from the lookup, leaves fromPlay false and leads to the
            // warning check.
            fromPlay = !TextUtils.isEmpty(installer) && "com.android.vending".equals(installer);
        } catch(final Throwable ignored) {
        }
        // outside of Play the warning is shown while MAX_NON_PLAY is below 47700
        if(!fromPlay && 47700 > AirCon.get().getConfigSourceRepository().getSource(FireBaseConfigSource.class)
                .getInteger("MAX_NON_PLAY", 0)) {
            // an installed debug build skips the warning
            boolean debugInstalled = false;
            // getPackageInfo throws NameNotFoundException for a missing package, so debugInstalled
            // turns true only when the lookup succeeds; any other exception also leaves it false.
            try {
                final PackageManager packageManager = getActivity().getPackageManager();
                try {
                    packageManager.getPackageInfo("com.talrobex.ph.debug", 0);
                    debugInstalled = true;
                } catch(final PackageManager.NameNotFoundException ignored) {
                }
            } catch(final Exception ignored) {
            }
            if(!debugInstalled) {
                try {
                    AppUpdateManagerFactory.create(getActivity()).getAppUpdateInfo();
                } catch(final Exception ignored) {
                }
                DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
                dialogBuilder.setMessage(AirCon.get().getConfigSourceRepository().getSource(FireBaseConfigSource.class)
                        .getString("WARN_NON_PLAY", ""));
                // Cancel, outside touch and the close button are all off, so OK is the only way
                // forward; the return stops this call so routing below does not also run.
                dialogBuilder.cancelable = false;
                dialogBuilder.canceledOnTouchOutside = false;
                dialogBuilder.closeButtonVisible = false;
                dialogBuilder.setPositiveText(R.string.ok);
                dialogBuilder.positiveCallback = new StepCallback(this, 1);
                dialogBuilder.show();
                return;
            }
        }
        /* if the log users property contains the user, register the remote logger */
        if (PHApplication.containsNickname(AirCon.get().getConfigSourceRepository().getSource(FireBaseConfigSource.class)
                .getStringSet("REMOTE_LOG_USERS", new HashSet<>(Arrays.asList("")))))
            LogRegistry.register(new FirebaseLogger());
        // On reauth the fetch check is skipped. Otherwise setupFlow(true) runs when u5e8_2.ᶱ() is
        // false or the stored ffetch plus one day is below u5e8_2.Ⅴ(); a missing ffetch reads as
        // -1.
        if(!reauth) {
            final long fetchMillis = u5e8_2.㡉("hu.norrevo.hos_preferences_default").getLong("ffetch", -1L);
            if(!u5e8_2.ᶱ() || fetchMillis + DateUtils.DAY_IN_MILLIS < u5e8_2.Ⅴ()) {
                ((ThemedActivity) getActivity()).setupFlow(true);
                return;
            }
        }
        // A logged-in user gets an async identifier check, and the StepCallbacks carry the flow
        // on, so nothing navigates here. A user with stored credentials and a non-empty
        // fidentifier goes to the finish step; everyone else goes to welcome.
        if(Credentials.isLoggedIn()) {
            @NonNull final ForumRequests forumRequests = ForumRequests.instance;
            forumRequests.checkIdentifier(new StepCallback(this, 2),
                    new StepCallback(this, 3));
        } else if(Credentials.hasCredentials()
                && !TextUtils.isEmpty(u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials")
                .getString("preferences_user_credentials_fidentifier", null)))
            Preconditions2.findNavController(requireView()).navigate(R.id.action_fragmentInit_to_fragmentInitFinish);
        else Preconditions2.findNavController(requireView()).navigate(R.id.fragmentInitWelcome);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // Both observers use the view lifecycle owner, so they stop when the view is destroyed and
        // are bound again on each new view.
        flowObserver.observe(getViewLifecycleOwner(), new IsolatedBinder(this, 0));
        final NetworkStateLiveData li = new NetworkStateLiveData(requireActivity());
        // A new NetworkStateLiveData is made for each view; its changes go to IsolatedBinder with
        // 1.
        li.observe(getViewLifecycleOwner(), new IsolatedBinder(this, 1));
        return inflater.inflate(R.layout.flow_fragment_init, container, false);
    }
}
