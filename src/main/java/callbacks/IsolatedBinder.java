package callbacks;

import androidx.lifecycle.Observer;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import hu.norrevo.hos.ui.fragments.init.FragmentInit;

/**
 * FragmentInit's two observers. Kind 0 gets the flow requests of the activity (setupFlow): true
 * fetches the remote config, whose answer continues the flow (com.google.firebase.components.u35d2
 * case 2). Kind 1 follows the network state and starts the flow once a network is there.
 */
public final class IsolatedBinder implements Observer<Object> {
    public final FragmentInit fragment;
    public final int kind;
    public boolean started;

    public IsolatedBinder(FragmentInit fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0:
                if (Boolean.TRUE.equals(value)) {
                    FirebaseRemoteConfig.getInstance().fetch(0L)
                            .addOnCompleteListener(new com.google.firebase.components.u35d2(fragment, 2));
                } else {
                    fragment.startInitFlow(true);
                }
                return;
            default:
                if (!started && Boolean.TRUE.equals(value)) {
                    started = true;
                    fragment.startInitFlow(false);
                }
        }
    }
}
