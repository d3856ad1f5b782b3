package dialogs;

/** The three buttons of a {@link ProgressDialog}, in this order. */
public enum DialogButton {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
