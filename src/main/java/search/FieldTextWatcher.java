package search;

import android.text.Editable;
import android.text.TextWatcher;

import hu.norrevo.hos.ui.fragments.login.FragmentLoginEntry;

/**
 * Watches a login form field; kind 2 is the two-factor code: the login button can send it only
 * while a code is typed.
 */
public final class FieldTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public FieldTextWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (kind) {
            default:
                FragmentLoginEntry entry = (FragmentLoginEntry) target;
                entry.loginButton.setEnabled(editable.toString().trim().length() > 0);
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
