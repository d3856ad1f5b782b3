/*
 * A single OnShowListener serves two bottom sheets, and type chooses the behaviour. Type 0, used
 * by SearchSheetFragment, posts a runnable built from the fragment and the dialog to a Handler.
 * Any other type, which CommentTextSizeDialog passes as 1, sets the sheet's peek height to the
 * full screen height.
 */
package app.fragments;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.FrameLayout;

import androidx.activity.u8b0_2;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talrobex.isolated.R;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final BottomSheetDialogFragment fragment;

    public final int type;

    public DialogShowListener(final BottomSheetDialogFragment bottomSheetDialogFragment, final int i) {
        super();
        this.type = i;
        this.fragment = bottomSheetDialogFragment;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        final int type = this.type;
        final BottomSheetDialogFragment fragment = this.fragment;
        switch (type) {
            case 0: {
                // new Handler() binds to the looper of the thread running onShow, so the runnable
                // runs after this callback returns.
                new Handler().post(new u8b0_2(24, (SearchSheetFragment) fragment, dialogInterface));
                return;
            }
            default: {
                // The fragment must match the type; a mismatched pair throws ClassCastException
                // here or in the type 0 cast.
                final Fragment text_size_dialog = (CommentTextSizeDialog) fragment;
                final FrameLayout frameLayout = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
                final int i = text_size_dialog.requireActivity().getResources().getDisplayMetrics().heightPixels;
                BottomSheetBehavior.from(frameLayout).setPeekHeight(i);
                return;
            }
        }
    }
}
