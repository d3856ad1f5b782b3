/*
 * Inflates the registration entry layout without attaching it to the container and adds no
 * behaviour of its own.
 */
package hu.norrevo.hos.ui.fragments.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talrobex.isolated.R;

public class FragmentRegistrationEntry extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.flow_fragment_register_entry, container, false);
    }

}
