/*
 * Extends the Material alert builder with a public AlertParams object that callers fill in
 * directly. create copies the fields that are set onto the builder just before building. The
 * chainable helpers make the dialog non-cancellable or set its message.
 */
package alert;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Material alert dialog builder with directly settable {@link #params}, applied by
 * {@link #create()}.
 */
public class AlertDialogBuilder extends MaterialAlertDialogBuilder {

    public final AlertParams params;

    public AlertDialogBuilder(@NonNull Context context) {
        super(context);
        // getContext gives the builder's context, which the superclass may have themed, so params
        // share the dialog's context.
        this.params = new AlertParams(getContext());
    }

    public AlertDialogBuilder(@NonNull Context context, int overrideThemeResId) {
        super(context, overrideThemeResId);
        this.params = new AlertParams(getContext());
    }

    /** The dialog can't be cancelled with back or an outside tap; only its buttons close it. */
    public AlertDialogBuilder disableCancel() {
        setCancelable(false);
        return this;
    }

    /**
     * Like apply, this only calls disableCancel and returns this for chaining.
     */
    public AlertDialogBuilder configure() {
        return disableCancel();
    }

    public AlertDialogBuilder apply() {
        return disableCancel();
    }

    public AlertDialogBuilder setFormattedMessage(CharSequence message) {
        setMessage(message);
        return this;
    }

    @NonNull
    @Override
    public AlertDialog create() {
        // Only non-null params are applied, so a message passed earlier to setMessage is kept
        // unless params.message overrides it.
        if (params.message != null) {
            setMessage(params.message);
        }
        if (params.adapter != null) {
            // The click listener goes in with the adapter and may be null; without an adapter it
            // is not applied.
            setAdapter(params.adapter, params.onClickListener);
        }
        if (params.dismissListener != null) {
            setOnDismissListener(params.dismissListener);
        }
        if (params.onCancelListener != null) {
            setOnCancelListener(params.onCancelListener);
        }
        return super.create();
    }
}
