package ui.search;

import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.appyvet.materialrangebar.RangeBar;

/**
 * The views of the comment text size dialog (dialog_comment_text_size_change), looked up once
 * when the dialog is built.
 */
public final class CommentTextSizeViews {
    public ConstraintLayout root;
    public Button cancelButton;
    public Button defaultButton;
    public Button okButton;
    public RangeBar rangeBar;
    public AppCompatTextView previewText;
    public AppCompatTextView descriptionText;
}
