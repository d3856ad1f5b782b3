package callbacks;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrobex.isolated.R;

import app.forum.request.StatusListener;
import dialogs.DialogButton;
import dialogs.DialogListener;
import dialogs.ProgressDialog;
import hu.norrevo.hos.ui.activities.ActivityInit;
import hu.norrevo.hos.ui.fragments.init.FragmentInit;
import util.exceptions.Preconditions2;

/**
 * The steps of FragmentInit's start-up flow. Step 1 is the OK of the install-source warning, which
 * blocks: the app closes. Steps 2 (identifier check answered) and 3 (the check failed on the
 * network) follow a stored login.
 */
public final class StepCallback implements DialogListener, StatusListener, Response.ErrorListener {
    public final FragmentInit fragment;
    public final int step;

    public StepCallback(FragmentInit fragment, int step) {
        this.fragment = fragment;
        this.step = step;
    }

    @Override
    public void onClick(ProgressDialog dialog, DialogButton which) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** Status 1: the stored identifier is valid, home opens. Anything else asks for a new login. */
    @Override
    public void onStatusChanged(int status) {
        if (!fragment.isReady()) return;
        if (status == 1) {
            ((ActivityInit) fragment.requireActivity()).openHome();
        } else {
            Preconditions2.findNavController(fragment.requireView()).navigate(R.id.fragmentInitWelcome);
        }
    }

    /** No answer from the forum: the login stays, home opens with the stored lists. */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (!fragment.isReady()) return;
        ((ActivityInit) fragment.requireActivity()).openHome();
    }
}
