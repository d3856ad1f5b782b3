/*
 * Click handler for the text-size dialog's buttons. Type 0 (OK) stores the dialog's current
 * textSize under the key that getSavedTextSize reads and then dismisses; any other type (Cancel)
 * only dismisses.
 */
package app.fragments;

import android.view.View;

import com.bumptech.glide.u5e8_2;

public final class TextSizeClickListener implements View.OnClickListener {
    public final int type;
    public final CommentTextSizeDialog dialog;

    public TextSizeClickListener(final CommentTextSizeDialog commentTextSizeDialog, final int type) {
        super();
        this.type = type;
        this.dialog = commentTextSizeDialog;
    }

    @Override
    public final void onClick(final View view) {
        final int type = this.type;
        final CommentTextSizeDialog dialog = this.dialog;
        switch (type) {
            case 0: {
                // The save call comes before dismiss, so the dialog's dismiss listener runs after
                // the value has been handed to the editor.
                u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit().putFloat("preference_appearance_comment_text_size", dialog.textSize).apply();
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
                return;
            }
        }
    }
}
