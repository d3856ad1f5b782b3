package alert;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListAdapter;

/**
 * Settings of an {@link AlertDialogBuilder} that callers set directly; the builder applies the
 * ones that are set when it creates the dialog.
 */
public class AlertParams {

    public final Context context;
    public CharSequence message;
    public ListAdapter adapter;
    public DialogInterface.OnClickListener onClickListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener onCancelListener;

    public AlertParams(Context context) {
        this.context = context;
    }
}
