/*
 * Reacts to a finished Firestore document read in one of two ways, chosen by the action code. With
 * action 0 it maps the document to a help model and, when that has items, shows them as a list in
 * an alert dialog with an OK button; a missing document or a failed read is only logged. Any other
 * action reads the document's topics array and stores it as a string set under a preferences key.
 * A failed read in that branch does nothing.
 */
package hu.norrevo.hos.ui.activities;

import android.content.SharedPreferences;

import com.bumptech.glide.u5e8_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.common.collect.Iterators;
import com.google.firebase.firestore.DocumentSnapshot;
import com.talrobex.isolated.R;

import alert.AlertDialogBuilder;
import alert.AlertParams;
import app.fragments.ItemListAdapter;
import app.settings.Logger2;

import hu.norrevo.hos.data.models.HelpPojo;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Handles the home screen's Firestore reads: the help dialog (action 0) and the incognito topic list.
 */
public final class HomeCompleteListener implements OnCompleteListener {

    /**
     * 0 selects the help dialog; every other value selects the topic-list branch.
     */
    public final int action;
    public final ActivityHome home;

    public HomeCompleteListener(ActivityHome home, int action) {
        this.action = action;
        this.home = home;
    }

    @Override
    public final void onComplete(Task task) {
        switch (action) {
            case 0: {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = (DocumentSnapshot) task.getResult();
                    if (document.exists()) {
                        HelpPojo helpPojo = document.toObject(HelpPojo.class);
                        // A help document with an empty item list shows no dialog.
                        if (!helpPojo.items.isEmpty()) {
                            ItemListAdapter adapter = new ItemListAdapter(helpPojo.items);

                            AlertDialogBuilder builder = new AlertDialogBuilder(home);
                            builder.setTitle(R.string.help);
                            AlertParams params = (AlertParams) builder.params;
                            // The adapter goes straight into the dialog parameters, so the help
                            // items appear as the dialog's list, with no click listener attached.
                            params.adapter = adapter;
                            params.onClickListener = null;
                            builder.setPositiveButton(android.R.string.ok, null);

                            builder.create().show();
                        }
                    } else {
                        Logger2.getInstance().getClass();
                        Logger2.logWarning("Document not found");
                    }
                } else {
                    Logger2.getInstance().getClass();
                    Logger2.logVerbose("Error getting document. " + task.getException());
                }
                break;
            }
            default: {
                if (task.isSuccessful()) {
                    DocumentSnapshot document = (DocumentSnapshot) task.getResult();
                    if (document.exists()) {
                        // Firestore returns the array as a list of strings; a missing field yields
                        // null.
                        ArrayList<String> blockedList = (ArrayList<String>) document.get("topics");

                        Logger2 logger = Logger2.getInstance();
                        Objects.toString(blockedList);
                        logger.getClass();

                        SharedPreferences.Editor editor = u5e8_2.㡉("hu.norrevo.hos_preferences_cache").edit();
                        HashSet<String> topics;
                        // A null list fails the instanceof check and takes the else branch, which
                        // iterates an empty list. An empty set is therefore stored rather than
                        // nothing.
                        if (blockedList instanceof Collection) {
                            // Copying into a HashSet drops order and duplicates, so [a, b, a] is
                            // stored as {a, b}.
                            topics = new HashSet<>(blockedList);
                        } else {
                            Iterator<String> iterator = blockedList == null
                                    ? new ArrayList<String>().iterator() : blockedList.iterator();
                            topics = new HashSet<>();
                            Iterators.addAll(topics, iterator);
                        }
                        // apply() writes asynchronously and replaces any set stored earlier under
                        // this key.
                        editor.putStringSet("preferences_appearance_incognito_list_off_fb", topics).apply();
                    } else {
                        Logger2.getInstance().getClass();

                        Logger2 logger = Logger2.getInstance();
                        task.getException();
                        logger.getClass();
                    }
                }
            }
        }
    }
}
