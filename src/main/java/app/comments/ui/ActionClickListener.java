/*
 * Dispatches clicks from several list adapters through one listener: the integer kind picks the
 * action and the position picks the row in the target's data. Kind 0 opens the URL dialog for a
 * blacklist entry, kind 1 opens a comment author's profile, kind 2 asks before deleting an
 * uploaded image and kind 3 retries loading topics. Any other kind removes an entry from a text
 * field's input history and saves the rest. Each branch casts the target without checking, so it
 * must be the type its kind expects.
 */
package app.comments.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.talrobex.misc.ConnectivityReceiver;
import com.talrobex.isolated.R;

import dialogs.DialogBuilder;
import app.forum.request.ResultCode;
import app.newslist.TopicAdapter;
import host.SectionHost;
import helpers.ResultType;

import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.ui.activities.ActivityUser;
import hu.norrevo.hos.ui.fragments.settings.FragmentBlacklist;
import hu.norrevo.hos.ui.widget.AutoCompleteHistoryTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final int position;

    /**
     * The first argument is the row position and the second is the kind; for example, new
     * ActionClickListener(5, 0, adapter) opens blacklist entry 5.
     */
    public ActionClickListener(int i, int i1, Object object) {
        this.kind = i1;
        this.target = object;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        int i1 = this.position;
        Object object = this.target;
        switch (i) {
            case 0: {
                BlacklistAdapter adapter = (BlacklistAdapter) object;
                adapter.getClass();
                FragmentBlacklist.showUrlDialog(view.getContext(), (String) adapter.blacklist.get(i1), i1);
                return;
            }
            case 1: {
                CommentListAdapter adapter = (ExpandableCommentAdapter) object;
                int i2 = ExpandableCommentAdapter.DEFAULT_VIEW_TYPE;
                adapter.getClass();
                Context context = view.getContext();
                ArrayList list = adapter.items;
                // Both the profile URL and the avatar URL come from the comment at the stored
                // position, so that position must still index adapter.items when the click
                // arrives.
                ActivityUser.start(context, ((Comment) list.get(i1)).getAuthorUrl(), ((Comment) list.get(i1)).getAuthorAvatarUrl());
                return;
            }
            case 2: {
                UploadedImagesAdapter adapter = (UploadedImagesAdapter) object;
                adapter.getClass();
                // Without a network only the error is shown and no dialog opens. The dialog's
                // listener gets the adapter, position and view, so the delete acts on that row
                // once it is confirmed.
                if (!ConnectivityReceiver.isNetworkAvailable(view.getContext())) {
                    com.talrobex.misc.AppUtils.showNoInternetError(view.getContext());
                } else {
                    DialogBuilder dialog = new DialogBuilder(view.getContext());
                    dialog.setTitle(R.string.image_delete);
                    dialog.setMessage(R.string.ask_delete_image);
                    dialog.setPositiveButton(R.string.yes);
                    dialog.setNegativeButton(R.string.no);
                    dialog.listener = new ImageDeleteCallback(adapter, i1, view);
                    dialog.show();
                }
                return;
            }
            case 3: {
                TopicAdapter adapter = (TopicAdapter) object;
                // The row is put into the loading state and redrawn before the host reloads, so
                // the retry row shows progress while the request runs.
                adapter.status = ResultCode.DATA_LOADING;
                adapter.notifyItemChanged(i1);
                SectionHost host = (SectionHost) adapter.typeSource;
                host.loadTopics();
                return;
            }
            default: {
                AutoCompleteHistoryTextView textView = (AutoCompleteHistoryTextView) ((ResultType) object).owner;
                // The entry is removed by index from the in-memory list before saving, so the
                // stored value reflects the list after the removal.
                textView.history.remove(i1);
                ArrayList list2 = textView.history;
                // Copying through a LinkedHashSet drops duplicate entries. The value is saved as a
                // plain set, so the stored copy keeps no order.
                LinkedHashSet set = new LinkedHashSet(list2);
                String preferenceSaveKey = textView.getPreferenceSaveKey();
                SharedPreferences.Editor edit = textView.getSharedPreferences().edit();
                edit.putStringSet(preferenceSaveKey, new HashSet(set));
                edit.apply();
                return;
            }
        }
    }
}
