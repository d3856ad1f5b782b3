package dialogs;

/** The checked items of a multiple-choice list, when the positive button is pressed. */
public interface MultiChoiceCallback {
    void onSelection(ProgressDialog dialog, Integer[] indices);
}
