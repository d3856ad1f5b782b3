/*
 * Dialog cancel handler that reacts according to kind: 0 runs the changelog dialog's dismiss
 * action, 2 and 3 reload a section fragment's adapter, and any other value refreshes the
 * private-messages adapter.
 */
package app.dialog;

import android.content.DialogInterface;

import hu.norrevo.hos.ui.fragments.section.FragmentCommented;
import hu.norrevo.hos.ui.fragments.section.FragmentFavourites;
import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object source;
    public CancelListener(Object object, int type) {
        kind = type;
        source = object;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0:
                ((ChangelogDialogFragment)source).onDismissAction.run();
                break;
            case 2:
                ((FragmentCommented)source).adapter2.reload();
                break;
            case 3:
                ((FragmentFavourites)source).adapter3.reload();
                break;
            default:
                ((FragmentPrivateMessages)source).adapter4.notifyDataSetChanged();
        }
    }
}
