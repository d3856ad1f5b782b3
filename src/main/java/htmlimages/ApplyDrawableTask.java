package htmlimages;

import android.widget.EditText;
import android.widget.TextView;

/**
 * Posted to the text view once its image holds the snapshot (kind 1): sets the text again so the
 * image span is measured and drawn at its new size, keeping an EditText's cursor where it was.
 */
public final class ApplyDrawableTask implements Runnable {
    private final ImageTarget target;
    private final TextView view;
    private final int kind;

    public ApplyDrawableTask(ImageTarget target, TextView view, int kind) {
        this.target = target;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            target.getDrawable().invalidateSelf();
        }
        int selectionEnd = view instanceof EditText ? view.getSelectionEnd() : -1;
        view.setText(view.getText());
        if (selectionEnd != -1) {
            ((EditText) view).setSelection(selectionEnd);
        }
    }
}
