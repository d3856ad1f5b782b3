/*
 * Handles one View click with one of two actions, chosen by kind. The owner field and the three
 * untyped slots are read differently for each kind. Kind 0 treats owner as CategoryChips and the
 * slots as an inflater, a Section and the path list: it appends a chip for that section to the
 * selected group and shows the section's children. Any other kind treats owner as FragmentInit:
 * with a network it reveals the first view, hides the button and restarts the init flow, and
 * without one it shows a message through the third slot.
 */
package app.forum.request;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.google.android.material.chip.Chip;
import com.talrobex.isolated.R;

import hu.norrevo.hos.ui.fragments.init.FragmentInit;
import hu.norrevo.hos.utils.MessageDisplay;
import hu.norrevo.hos.utils.ThemeColors;

import java.util.List;

public final class ClickHandler implements View.OnClickListener {
    
    /**
     * Picks the branch in onClick, so it must match the actual types stored in owner and the three
     * slots, or the casts there throw ClassCastException.
     */
    public final int kind;
    
    public final androidx.lifecycle.DefaultLifecycleObserver owner;
    
    public final Object first;
    
    public final Object second;
    
    public final Object third;

    public ClickHandler(androidx.lifecycle.DefaultLifecycleObserver owner, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }
    
    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                LayoutInflater inflater = ((LayoutInflater) (first));
                Section section = ((Section) (second));
                List<Section> path = ((List<Section>) (third));
                // The chip is inflated with no parent, so it gets no layout params from a
                // container until addView attaches it to selectedGroup.
                Chip chip = ((Chip) (inflater.inflate(R.layout.mychip, null)));
                chip.setTextColor(ThemeColors.getAccentColor(((CategoryChips) (owner)).host));
                chip.setText(androidx.work.impl.u36e9_2.㽨(section.title, 63));
                chip.setOnClickListener(new com.google.android.material.snackbar.u35d2(1, ((CategoryChips) (owner)), path));
                // The Section is stored as the tag so the chip can later be mapped back to the
                // section it stands for.
                chip.setTag(section);
                ((CategoryChips) (owner)).selectedGroup.addView(chip);
                ((CategoryChips) (owner)).scrollView.postDelayed(new androidx.activity.u3f68_2(((CategoryChips) (owner)), 0x15), 100);
                ((CategoryChips) (owner)).showChips(section.children);
                break;
            // Any kind other than 0, including negative values, lands here.
            default:
                // The init flow restarts only with a network connection; otherwise the
                // MessageDisplay gets this fragment as its host just before show2, so it shows
                // against the current fragment.
                if (com.talrobex.misc.ConnectivityReceiver.isNetworkAvailable(((FragmentInit) (owner)).requireActivity())) {
                    ((View) (first)).setVisibility(View.VISIBLE);
                    ((Button) (second)).setVisibility(View.GONE);
                    ((FragmentInit) (owner)).startInitFlow(true);
                } else {
                    ((MessageDisplay) (third)).host = ((FragmentInit) (owner));
                    ((MessageDisplay) (third)).show2();
                }
                break;
        }
    }


}
