package dialogs;

import android.text.Editable;

/** Receives the text of an input dialog when its positive button is pressed. */
public interface DialogCallback {
    void onInput(ProgressDialog dialog, Editable input);
}
