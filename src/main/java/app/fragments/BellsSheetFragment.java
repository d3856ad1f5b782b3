/*
 * Bottom-sheet dialog that shows the stored bells as a plain list, built by ItemListAdapter in its
 * fragment-backed mode 0, with the app's bottom-sheet theme set during onCreate.
 */
package app.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.talrobex.isolated.R;

public class BellsSheetFragment extends BottomSheetDialogFragment {
    @Override
    public void setupDialog(Dialog dialog, int style) {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.view_bottomsheet_bells, null);
        ListView listView = view.findViewById(R.id.listView);
        // Passing the fragment selects the adapter's bells mode, which reads the bells list again
        // on every call.
        listView.setAdapter(new ItemListAdapter(this));

        dialog.setContentView(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.MyBottomSheetDialogStyle);
    }
}
