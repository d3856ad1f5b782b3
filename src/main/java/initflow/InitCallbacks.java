package initflow;

import dialogs.DialogButton;
import dialogs.DialogListener;
import dialogs.ProgressDialog;

import hu.norrevo.hos.ui.fragments.init.FragmentInit;

/** The OK of the start-up info dialog (kind 0): the init flow goes on. */
public final class InitCallbacks implements DialogListener {
    public final FragmentInit fragment;
    public final int kind;

    public InitCallbacks(FragmentInit fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(ProgressDialog dialog, DialogButton which) {
        fragment.startInitFlow(true);
    }
}
