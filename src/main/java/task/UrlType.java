package task;

import androidx.navigation.fragment.NavHostFragment;

import com.talrobex.isolated.R;

import hu.norrevo.hos.ui.activities.ActivityInit;
import hu.norrevo.hos.ui.fragments.init.FragmentInitFinish;
import hu.norrevo.hos.ui.fragments.login.FragmentLoginEntry;

/**
 * Work run once a login has succeeded (kind 10): the same account as the one entered before
 * finishes the init flow at once, another one goes on to the init finish screen.
 */
public final class UrlType implements Runnable {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public UrlType(int kind, Object target, Object first, Object second) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        FragmentLoginEntry entry = (FragmentLoginEntry) target;
        String email = (String) first;
        String savedEmail = (String) second;
        // A reply that arrives after the fragment has gone changes nothing.
        if (!entry.isAdded()) {
            return;
        }
        if (email.equals(savedEmail)) {
            FragmentInitFinish.markLoginFinished((ActivityInit) entry.requireActivity());
        } else {
            NavHostFragment.findNavController(entry).navigate(R.id.action_fragmentLoginEntry_to_fragmentInitFinish);
        }
    }
}
