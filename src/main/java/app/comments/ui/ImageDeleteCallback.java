/*
 * Serves two unrelated roles, chosen by the constructor used and the interface method called. As a
 * critical section, target is an Uploader and extra a TransportContext. As the delete dialog and
 * response listener for uploaded images, target is the adapter and extra the row view. Confirming
 * sends an authenticated delete request to a fresh instance holding the same image.
 */
package app.comments.ui;

import android.text.TextUtils;
import android.view.View;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.talrobex.isolated.R;
import com.talrobex.misc.AppUtils;

import app.forum.request.ApiCallbackWrapper;
import app.forum.request.ForumRequests;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.PhotoLinks;
import hu.norrevo.hos.utils.TopicListRequest;

import java.util.HashMap;

import com.android.volley.Response;
import recycler.Presenter;
import dialogs.DialogButton;
import dialogs.DialogListener;
import dialogs.ProgressDialog;

public final class ImageDeleteCallback implements DialogListener, Response.Listener, SynchronizationGuard.CriticalSection {

     public final Object target;
     public final Object extra;
    public final int position;
    /**
     * The image being deleted, taken from the adapter list by the adapter constructor; the
     * three-argument constructor leaves it null.
     */
    private Object item;

    public ImageDeleteCallback(int i, Object obj, Object obj2) {
        target = obj;
        extra = obj2;
        position = i;
    }

    public ImageDeleteCallback(UploadedImagesAdapter adapter, int i, View view) {
        target = adapter;
        position = i;
        extra = view;
        item = adapter.images.get(i);
    }

    @Override
    public Object execute() {
        Uploader uploader = (Uploader) target;
        // The int passed on is position plus one, so position 0 schedules with 1.
        uploader.workScheduler.schedule((TransportContext) extra, position + 1);
        return null;
    }

    @Override
    public void onResponse(Object obj) {
        Presenter adapter = (UploadedImagesAdapter) target;
        View view = (View) extra;
        String response = (String) obj;
        // Success needs the body to contain the text "remove, so a null or empty body counts as
        // failure and leaves the list as it is.
        if (!TextUtils.isEmpty(response) && response.contains("\"remove")) {
            AppUtils.makeSuccessToast(view.getContext(), view.getContext().getString(R.string.successfully_delete_commented)).show();
            // Removes the row currently holding the image captured when the dialog was built.
            int index = item != null ? ((UploadedImagesAdapter) adapter).images.indexOf(item) : position;
            if (index >= 0) {
                ((UploadedImagesAdapter) adapter).images.remove(index);
                adapter.notifyItemRemoved(index);
            }
        } else {
            AppUtils.makeErrorToast(view.getContext(), view.getContext().getString(R.string.unsuccessfully_delete), 0).show();
        }
    }

    @Override
    public void onClick(ProgressDialog dialog, DialogButton dialogButtons) {
        UploadedImagesAdapter adapter = (UploadedImagesAdapter) target;
        View view = (View) extra;
        // Only the button with ordinal 0 sends the request and dismisses; this method does nothing
        // for other buttons.
        if (dialogButtons.ordinal() == 0) {
            String deleteLink = ((PhotoLinks) item).getDeleteLink();
            ImageDeleteCallback responseListener = new ImageDeleteCallback(position, adapter, view);
            // The three-argument constructor does not set item, so it is copied here; without it
            // the response would fall back to a position that may be stale.
            responseListener.item = item;
            HashMap authParams = ForumRequests.createAuthParams(true);
            String absoluteUrl = androidx.activity.u41fa_2.ⳑ("https://garrilia.hu", deleteLink);
            ApiCallbackWrapper errorListener = new ApiCallbackWrapper(adapter.activity, 26);

            TopicListRequest httpRequest = new TopicListRequest(1, absoluteUrl, responseListener, errorListener, authParams, 1, true, absoluteUrl);


            PHApplication.instance.addToRequestQueue(httpRequest, "Delete image..", true);

            dialog.dismiss();
        }
    }
}
