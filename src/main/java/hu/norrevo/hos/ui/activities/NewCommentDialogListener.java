/*
 * Handles dialog buttons on the new-comment screen, with the behaviour picked by an action code.
 * Most codes either send the comment as plain text with a true or false flag, or open the user
 * activity. Code 3 builds a follow-up dialog that shows the cleaned comment text for editing, with
 * send, back and neutral buttons. Code 7 sends the comment through sendComment.
 */
package hu.norrevo.hos.ui.activities;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import alert.AlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.talrobex.isolated.R;

public final class NewCommentDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ActivityNewComment comment;

    public NewCommentDialogListener(final ActivityNewComment myFragment, final int action) {
        this.action = action;
        this.comment = myFragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            // Codes 0 and 4 pass true; codes 1, 2 and 5 pass false.
            case 0:
                comment.sendPlainComment(true);
                break;
            case 1:
                comment.sendPlainComment(false);
                break;
            case 2:
                comment.sendPlainComment(false);
                break;
            case 3: {
                // Reuses the URL layout: the URL field is hidden and only the link-text field is
                // shown, without a floating hint, to hold the whole comment text.
                View commentView = comment.getLayoutInflater().inflate(R.layout.view_url, null, false);
                commentView.findViewById(R.id.tilUrl).setVisibility(View.GONE);
                TextInputLayout til = commentView.findViewById(R.id.tilLinkText);
                til.setVisibility(View.VISIBLE);
                til.setHintEnabled(false);
                AlertDialogBuilder builder =
                        new AlertDialogBuilder(comment);
                EditText textView = commentView.findViewById(R.id.edtLinkText);
                // The cleaned comment text has its paragraph breaks fixed before it is placed in
                // the field for editing.
                textView.setText(ActivityNewComment.fixParagraphBreaks(comment.tUnEditText.getCleanText()), TextView.BufferType.NORMAL);
                builder.setView(commentView);
                // Send submits the field's text through MultiActionClickListener code 2; back uses
                // code 7 of this class, which calls sendComment.
                builder.setPositiveButton(R.string.send, new MultiActionClickListener(2, comment, textView));
                builder.setNegativeButton(R.string.back, new NewCommentDialogListener(comment, 7));
                builder.setNeutralButton("V\u00e1g\u00f3lapra", new NewCommentDialogListener(comment, 8));
                AlertDialog dialog2 = builder.create();
                dialog2.show();
                // The neutral button is fetched after show(), because getButton gives no button
                // before the dialog is shown. Setting a new listener replaces the dismissing
                // handler the builder installed, so the dialog stays open unless the new listener
                // closes it.
                Button neutral = dialog2.getButton(DialogInterface.BUTTON_NEUTRAL);
                neutral.setOnClickListener(new com.google.android.material.snackbar.u35d2(6, comment, textView));
                break;
            }
            case 4:
                comment.sendPlainComment(true);
                break;
            case 5:
                comment.sendPlainComment(false);
                break;
            case 6:
                comment.getClass();
                ActivityUser.start(comment, true);
                break;
            case 7:
                comment.sendComment();
                break;
            // Code 6 and any code above 7 open the user activity with true.
            default:
                comment.getClass();
                ActivityUser.start(comment, true);
        }
    }

}
