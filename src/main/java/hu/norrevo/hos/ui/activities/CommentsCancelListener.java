/*
 * Handles a dialog being cancelled on the comments screen, with the reaction fixed by the kind
 * given at construction. Kind 0 finishes the activity directly, and kind 1 stops the current
 * fragment's refresh spinner. Every other kind makes the progress dialog no longer cancelable,
 * cancels all queued requests tagged "REQ" and shows a short toast.
 */
package hu.norrevo.hos.ui.activities;

import android.content.DialogInterface;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.widget.Toast;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.fragments.section.FragmentComments;

public final class CommentsCancelListener implements DialogInterface.OnCancelListener {

    public final ActivityComments comments;
    public final int kind;

    public CommentsCancelListener(ActivityComments comments, int kind) {
        this.kind = kind;
        this.comments = comments;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0: {
                ActivityComments.finishDirectly(comments);
                break;
            }
            case 1: {
                final FragmentComments fragment = comments.currentFragment();
                // Two guards protect the call: the fragment's own hasRefreshLayout check, then a
                // null check on swipeRefresh. setRefreshing(false) runs only when both pass.
                if (fragment.hasRefreshLayout()) {
                    final SwipeRefreshLayout refreshLayout = fragment.swipeRefresh;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                }
                break;
            }
            case 2: {
                comments.progressDialog.setCancelable(false);
                // cancelAll matches by tag, so every pending request in the shared queue tagged
                // "REQ" is dropped, whichever screen queued it.
                PHApplication.instance.getRequestQueue().cancelAll("REQ");
                Toast.makeText(PHApplication.instance, "Betöltés megszakítva", 0).show();
                break;
            }
            case 3: {
                comments.progressDialog.setCancelable(false);
                PHApplication.instance.getRequestQueue().cancelAll("REQ");
                Toast.makeText(PHApplication.instance, "Betöltés megszakítva", 0).show();
                break;
            }
            default:
                comments.progressDialog.setCancelable(false);
                PHApplication.instance.getRequestQueue().cancelAll("REQ");
                Toast.makeText(PHApplication.instance, "Betöltés megszakítva", 0).show();
        }
    }
}
