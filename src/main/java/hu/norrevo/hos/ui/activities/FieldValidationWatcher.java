/*
 * Validates a field of a composer dialog and toggles the dialog's OK button, with the constructor
 * picking the mode and what target holds. In URL mode (kind 0, target a TextInputLayout), OK
 * follows URL validity, and non-empty invalid text shows an error. In flag mode (kind 1, target a
 * boolean pair), index 0 records whether the field is non-empty, and OK needs both indexes true.
 */
package hu.norrevo.hos.ui.activities;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;
import com.talrobex.isolated.R;

import androidx.appcompat.app.AlertDialog;
import hu.norrevo.hos.utils.UrlValidator;

public final class FieldValidationWatcher implements TextWatcher {

    public final int kind;
    public final ActivityNewComment activity;
    public final AlertDialog dialog;
    /**
     * Holds a TextInputLayout for kind 0 or a boolean[] for kind 1; the casts below depend on this
     * pairing made by the constructors.
     */
    public final Object target;

    public FieldValidationWatcher(final ActivityNewComment activity, final AlertDialog dialog, final TextInputLayout layout) {
        this.kind = 0;
        this.activity = activity;
        this.dialog = dialog;
        this.target = layout;
    }

    public FieldValidationWatcher(final ActivityNewComment activity, final boolean[] flags, final AlertDialog dialog) {
        this.kind = 1;
        this.activity = activity;
        this.target = flags;
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        final int URL_TYPE = 0;
        switch (kind) {
            case URL_TYPE:
                final String string = editable.toString();
                // Paths starting with /dl/upc/ count as valid without going through the validator.
                if (string.startsWith("/dl/upc/") || UrlValidator.isValid(string)) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    ((TextInputLayout) target).setError(null);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                    String errorMessage = null;
                    // Empty text keeps OK disabled but shows no error message.
                    if (editable.length() != 0) {
                        errorMessage = activity.getString(R.string.error_url);
                    }
                    ((TextInputLayout) target).setError(errorMessage);
                }
                break;
            default:
                ((boolean[]) target)[0] = editable.length() > 0;
                // Index 1 is set by CommentUrlTextWatcher. For example, typing one character while
                // index 1 is true enables OK, and clearing the field disables it again.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(((boolean[]) target)[0] && ((boolean[]) target)[1]);
                break;
        }
    }

}
