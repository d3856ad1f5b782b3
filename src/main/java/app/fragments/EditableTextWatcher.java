/*
 * Text watcher that rechecks a SearchSheetFragment's input after each edit. Only afterTextChanged
 * does any work, and the kind given at construction picks which text gets checked.
 */
package app.fragments;

import android.text.Editable;
import android.text.TextWatcher;

public final class EditableTextWatcher implements TextWatcher {
    public final int kind;
    public final SearchSheetFragment owner;

    public EditableTextWatcher(SearchSheetFragment owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int i = this.kind;
        SearchSheetFragment searchSheetFragment = this.owner;
        // Kind 0 validates the edited text passed in. Any other kind ignores it and validates the
        // current searchInput contents, so a watcher on another field still rechecks the search
        // box.
        switch (i) {
            case 0:
                int i2 = SearchSheetFragment.MODE_NONE;
                searchSheetFragment.validateInput(editable);
                return;
            default:
                searchSheetFragment.validateInput(searchSheetFragment.searchInput.getText());
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
