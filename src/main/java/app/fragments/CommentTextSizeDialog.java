/*
 * Bottom-sheet dialog for choosing the comment text size as a percentage of the body text
 * dimension. setupDialog checks that every required view is present, loads the stored percentage
 * through getSavedTextSize and shows a preview. It also wires a range bar whose
 * TextSizeChangeListener updates textSize and the preview as the bar moves. OK
 * (TextSizeClickListener type 0) saves textSize, and Cancel (type 1) only dismisses. Any
 * dismissListener runs after the normal dismiss handling.
 */
package app.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.u4022_2;

import com.appyvet.materialrangebar.RangeBar;
import com.bumptech.glide.u5e8_2;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talrobex.isolated.R;

import hu.norrevo.hos.ui.activities.WelcomeClickListener;
import hu.norrevo.hos.ui.activities.CallbackDispatcher;

import ui.search.CommentTextSizeViews;

public class CommentTextSizeDialog extends BottomSheetDialogFragment {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Optional callback that the caller sets; it is invoked after super.onDismiss on every
     * dismissal.
     */
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Percentage currently shown in the dialog. It starts from the saved value, the range-bar
     * listener overwrites it, and it is written out only when OK is clicked.
     */
    public float textSize;

    public static float getSavedTextSize() {
        float textSize = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getFloat("preference_appearance_comment_text_size", 100);
        // Out-of-range stored values fall back to 100: 85 or 250 become 100, while 90, 150 and 200
        // are returned unchanged.
        return (textSize < 90 || textSize > 200) ? 100 : textSize;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        LayoutInflater inflater = getLayoutInflater();
        View view = (inflater == null ? getLayoutInflater() : inflater).inflate(R.layout.dialog_comment_text_size_change, null, false);

        // id of the first view missing from the layout
        int missingId = R.id.btnCancel;
        Button cancelButton = (Button) u4022_2.ਪ(view, R.id.btnCancel);
        if (cancelButton != null) {
            // Each missingId update happens only after the previous view was found, so at the
            // throw below it holds the first ID whose lookup returned null, checked in the order
            // cancel, default, OK, range bar, preview, description.
            missingId = R.id.btnDefault;
            Button defaultButton = (Button) u4022_2.ਪ(view, R.id.btnDefault);
            if (defaultButton != null) {
                missingId = R.id.btnOk;
                Button okButton = (Button) u4022_2.ਪ(view, R.id.btnOk);
                if (okButton != null) {
                    missingId = R.id.range_bar_dialog_comment_text_size_change;
                    RangeBar rangeBar = (RangeBar) u4022_2.ਪ(view, R.id.range_bar_dialog_comment_text_size_change);
                    if (rangeBar != null) {
                        missingId = R.id.text_view_dialog_comment_text_size_change;
                        AppCompatTextView previewText = (AppCompatTextView) u4022_2.ਪ(view,
                                R.id.text_view_dialog_comment_text_size_change);
                        if (previewText != null) {
                            missingId = R.id.tvDesc;
                            AppCompatTextView descriptionText = (AppCompatTextView) u4022_2.ਪ(view, R.id.tvDesc);
                            if (descriptionText != null) {
                                CommentTextSizeViews views = new CommentTextSizeViews();
                                // The cast assumes the layout root is a ConstraintLayout.
                                views.root = (ConstraintLayout) view;
                                views.cancelButton = cancelButton;
                                views.defaultButton = defaultButton;
                                views.okButton = okButton;
                                views.rangeBar = rangeBar;
                                views.previewText = previewText;
                                views.descriptionText = descriptionText;

                                // Type 1 selects the show-listener branch that sets the sheet's
                                // peek height to the screen height.
                                dialog.setOnShowListener(new DialogShowListener(CommentTextSizeDialog.this, 1));
                                dialog.setContentView((ConstraintLayout) views.root);

                                ((Button) views.okButton).setOnClickListener(new TextSizeClickListener(CommentTextSizeDialog.this, 0));
                                ((Button) views.cancelButton).setOnClickListener(new TextSizeClickListener(CommentTextSizeDialog.this, 1));
                                ((Button) views.defaultButton).setOnClickListener(new WelcomeClickListener(views, 9));

                                float baseDimension = getResources().getDimension(R.dimen.text_size_body);
                                // The preview size is the percentage times the base dimension in
                                // pixels: with a 42 px base and a saved 150, the preview is 63 px.
                                textSize = getSavedTextSize();
                                ((AppCompatTextView) views.previewText).setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSize / 100) * baseDimension);
                                ((RangeBar) views.rangeBar).ᇘ(textSize);
                                ((RangeBar) views.rangeBar).setOnRangeBarChangeListener(new TextSizeChangeListener(CommentTextSizeDialog.this, views, baseDimension));
                                ((RangeBar) views.rangeBar).setFormatter(new CallbackDispatcher(2));
                                // Reached only when all six views were found, and it skips the
                                // throw below.
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns missingId into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.MyBottomSheetDialogStyle);
    }
}
