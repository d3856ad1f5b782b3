/*
 * Dialog click handler whose action is chosen by the integer kind given at construction, with
 * source cast to a different type in each case. Kind 0 opens the app's store listing from the
 * changelog dialog, 1 finishes a comments screen as cancelled, 2 forwards the click to a button, 3
 * records the clicked index in an AtomicInteger, and any other value clears two preference files
 * and recreates the activity. A source that does not match its kind throws ClassCastException when
 * the button is clicked.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.u5e8_2;

import hu.norrevo.hos.ui.activities.CommentsResultHandler;
import hu.norrevo.hos.ui.fragments.settings.SettingsOther;

import java.util.concurrent.atomic.AtomicInteger;

public final class ActionClickListener implements DialogInterface.OnClickListener {

	public final int kind;
    public final Object source;

    public ActionClickListener(Object obj, int type) {
        this.kind = type;
        this.source = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    switch (kind) {    
        case 0:
            // Opens the app's store page, falling back to the web page when no market app is present
            Fragment ct = (ChangelogDialogFragment) source;
            ((DialogFragment) ct).setCancelable(true);
            Context context = ct.getActivity();
        
            // Nothing is opened when getActivity() returns null.
            if (context != null) {
                // The market URI is built from the running app's own package name.
                final String appPackageName = context.getPackageName();
                try {

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					        .parse("market://details?id=" + appPackageName));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

					context.startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
					Intent intent = new Intent(
					        Intent.ACTION_VIEW,
					        Uri.parse("https://play.google.com/store/apps/details?id=com.talrobex.ph"));

					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
            }
                } break;
        case 1:
			((CommentsResultHandler)source).comments.finishCancelled();
            break;
        case 2:
            ((Button)source).callOnClick();
            break;
        case 3:
            ((AtomicInteger)source).set(which);
            break;
        default:
            // Resets the appearance and notification settings
            Fragment f = ((SettingsOther)source);
			
			u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit().clear()
			        .apply();
			u5e8_2.㡉("hu.norrevo.hos_preferences_notification").edit().clear()
			        .apply();

			// Recreating the activity makes its screens read the preferences that were just
			// cleared.
			f.requireActivity().recreate();
        
    }
    }
}
