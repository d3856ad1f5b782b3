package dialogs;

/** Called when a button of a {@link ProgressDialog} is pressed. */
public interface DialogListener {
    void onClick(ProgressDialog dialog, DialogButton which);
}
