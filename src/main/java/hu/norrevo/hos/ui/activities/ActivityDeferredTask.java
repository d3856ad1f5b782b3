/*
 * Runs one of two deferred jobs picked by the type given at construction, against a target whose
 * class must match that type. Type 0 registers an ActivityImage's download-complete receiver. Type
 * 1 builds a single-choice dialog of notification sounds for a SettingsNotification fragment. If
 * the ringtone cursor cannot be read, it opens the system ringtone picker instead. Any other type
 * makes run do nothing, and start hands every type to the base task unchanged.
 */
package hu.norrevo.hos.ui.activities;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.talrobex.isolated.R;

import hu.norrevo.hos.ui.fragments.settings.SettingsNotification;

import java.util.ArrayList;

/**
 * The type picks the branch in run, and the branch casts target to a fixed class, so a mismatched
 * pair throws ClassCastException.
 */
public final class ActivityDeferredTask extends tasks.BaseTask {
    public final Object target;
    public final int type;

    public ActivityDeferredTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                ActivityImage activity = (ActivityImage) target;
                // The activity's click listener serves as the receiver when none is set yet; once
                // set, each later run registers that same stored object.
                if (activity.downloadReceiver == null)
                    activity.downloadReceiver = activity.clickListener;

                android.content.IntentFilter filter = new android.content.IntentFilter();
                filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                // flag 4: the receiver is not exported
                androidx.core.content.ContextCompat.registerReceiver(activity, activity.downloadReceiver, filter, 4);
                return;

            case 1:
                SettingsNotification fragment = (SettingsNotification) target;
                int defaultTitleIndex = SettingsNotification.DEFAULT_INDEX;

                // Limiting the manager to notification sounds makes its cursor list only those,
                // matching the picker type used in the fallback.
                RingtoneManager manager = new RingtoneManager(fragment.requireContext());
                manager.setType(RingtoneManager.TYPE_NOTIFICATION);

                final Cursor cursor;
                // Any exception from getCursor leads to the system picker. It shows a silent
                // entry, hides the default entry and preselects the current sound. Its result
                // reaches the fragment under request code 47209, so the result handler must match
                // that code.
                try {
                    cursor = manager.getCursor();
                } catch (Exception e) {
                    android.content.Intent intent = new android.content.Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
                    Uri currentUri = android.net.Uri.parse(fragment.soundUri);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, currentUri);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                    fragment.startActivityForResult(intent, 47209, null);
                    return;
                }

                // The two lists are parallel, so index i of names belongs to index i of uris.
                // Entry 0 is the "none" item, stored as an empty URI string.
                ArrayList<String> names = new ArrayList<>();
                ArrayList<String> uris = new ArrayList<>();

                names.add(fragment.getString(R.string.notany));
                uris.add("");
                while (cursor.moveToNext()) {
                    String name = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
                    Uri ringtoneUri = manager.getRingtoneUri(cursor.getPosition());
                    names.add(name);
                    uris.add(ringtoneUri.toString());
                }

                // Cursor rows 0, 1 and 2 land at list indexes 1, 2 and 3, so a soundUri equal to
                // the third ringtone selects 3. A URI not in the list falls back to 0, the "none"
                // row.
                int selected = uris.indexOf(fragment.soundUri);
                if (selected == -1) selected = 0;

                // One-element arrays let the item listener and the positive-button callback share
                // the current choice, since both receive the same arrays.
                final Ringtone[] selectedRingtone = {null};
                final String[] selectedUri = {""};

                dialogs.DialogBuilder dialogBuilder = new dialogs.DialogBuilder(fragment.requireActivity());
                dialogBuilder.setItems(names);
                com.google.firebase.firestore.core.u3c27_2 itemListener = new com.google.firebase.firestore.core.u3c27_2(fragment, selectedUri, uris, selectedRingtone, 10);
                dialogBuilder.selectedIndex = selected;
                dialogBuilder.itemCallback = itemListener;
                dialogBuilder.listCallback = null;
                dialogBuilder.singleChoice = true;
                dialogBuilder.setNegativeText(R.string.cancel);
                dialogBuilder.setPositiveText(R.string.ok);
                dialogBuilder.onPositive = new app.anim.DelegatingCallback(11, fragment, selectedRingtone, selectedUri);

                dialogBuilder.show();
                return;

            default:
        }
    }

    @Override
    public void start(Context context, ArrayList queue) {
        switch (type) {
            case 0:
                super.start(context, queue);
                return;
            default:
                super.start(context, queue);
        }
    }
}
