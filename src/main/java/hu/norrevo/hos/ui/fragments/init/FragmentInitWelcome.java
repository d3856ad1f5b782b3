/*
 * Shows the welcome step of the init flow. It inflates the welcome layout, attaches
 * WelcomeClickListener to the login button with the view and 11 and to the register button with
 * the fragment and 12, and makes links in the intro text respond to taps.
 */
package hu.norrevo.hos.ui.fragments.init;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.WelcomeClickListener;
import hu.norrevo.hos.utils.AccessibleBitmapHolder;

import text.links.UrlLinkMovement;

/* Opens the login and register activity. */
public class FragmentInitWelcome extends Fragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.flow_fragment_init_welcome, container, false);
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        final AccessibleBitmapHolder userCredentials = PHApplication.instance.userCredentials;
        getActivity();
        ((SharedPreferences) userCredentials.preferences).getInt("gdprv", -1);
        // Login gets the view and register gets the fragment. The numbers 11 and 12 pick the
        // target inside WelcomeClickListener.
        view.findViewById(R.id.button_activity_login).setOnClickListener(new WelcomeClickListener(view, 11));
        view.findViewById(R.id.button_activity_register).setOnClickListener(new WelcomeClickListener(this, 12));
        final TextView introText = view.findViewById(R.id.text_view_login_finish_welcome_intro);
        // A TextView passes taps to link spans only when it has a movement method, so without this
        // the intro links would not respond.
        introText.setMovementMethod(new UrlLinkMovement());
    }
}
