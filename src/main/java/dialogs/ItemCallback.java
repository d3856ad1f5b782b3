package dialogs;

/** A list item was chosen (plain list) or the single choice changed. */
public interface ItemCallback {
    void onSelection(ProgressDialog dialog, int index);
}
