/*
 * Dispatches popup clicks for email, image and phone links built by LinkPopupMenu, using the type
 * fixed at construction: 0 is email, 1 is image, and any other value is phone. Each branch first
 * requires PHApplication.shouldShowBadge(); when that is false it shows the pro warning and
 * consumes the click. The image branch also blocks actions that need the network while the device
 * is offline. Each recognised action returns true, and an unknown item id throws
 * UnsupportedOperationException.
 */
package app.popup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.talrobex.misc.AppUtils;
import com.talrobex.misc.ConnectivityReceiver;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.ActivityImage;
import hu.norrevo.hos.ui.activities.ActivityDeferredTask;
import hu.norrevo.hos.utils.DeviceSupport;

public final class LinkMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final int type;
    /**
     * Every branch casts this to LinkPopupMenu on click, so any other BasePopupMenu here would
     * cause a ClassCastException.
     */
    public final BasePopupMenu menu;
    public final Context context;
    public final String text;

    public LinkMenuListener(final BasePopupMenu menu,
                     final ActivityComments context,
                     final String text,
                     final int type) {
        this.type = type;
        this.menu = menu;
        this.context = context;
        this.text = text;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        switch (type) {
            case 0 ->
            {
                ((LinkPopupMenu) menu).getClass();
                if (!PHApplication.shouldShowBadge()) {
                    AppUtils.showProWarning(context);
                    return true;
                }
                int id = item.getItemId();
                if (id == R.id.action_send_email) {
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.setType("text/html");
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{Uri.parse(text).getSchemeSpecificPart()});
                    context.startActivity(Intent.createChooser(email, context.getString(R.string.send_email)));
                } else if (id == R.id.action_url_copy) {
                    com.bumptech.glide.u5e8_2.ୡ(context, text, text, context.getString(R.string.url_copied));
                } else {
                    throw new UnsupportedOperationException();
                }
            }
            case 1 ->
            {
                LinkPopupMenu popupMenu = (LinkPopupMenu) menu;
                popupMenu.getClass();
                if (!PHApplication.shouldShowBadge()) {
                    AppUtils.showProWarning(context);
                    return true;
                }
                // Copying the image URL is not in the list below, so that action still proceeds
                // while offline.
                if (!ConnectivityReceiver.isNetworkAvailable(context)) {
                    int id = item.getItemId();
                    if (id == R.id.action_image_display || id == R.id.action_image_save ||
                        id == R.id.action_open_url || id == R.id.action_image_share ||
                        id == R.id.action_share_url) {
                        AppUtils.showNoInternetError(context);
                        return true;
                    }
                }
                int id = item.getItemId();
                if (id == R.id.action_image_display) {
                    ActivityImage.startWithUrl(context, text);
                } else if (id == R.id.action_image_save) {
                    // The deferred task, built from this menu and code 2, is passed to saveImage,
                    // which uses it only on the pre-API-29 permission path.
                    LinkPopupMenu.saveImage(context, text, new ActivityDeferredTask(popupMenu, 2));
                } else if (id == R.id.action_image_url_copy) {
                    com.bumptech.glide.u5e8_2.ୡ(context, text, text, context.getString(R.string.url_copied));
                } else if (id == R.id.action_open_url) {
                    DeviceSupport.openUrl(context, text, false);
                } else if (id == R.id.action_image_share) {
                    ActivityImage.shareImage(context, text);
                } else if (id == R.id.action_share_url) {
                    ActivityImage.shareUrl(context, text);
                } else {
                    throw new UnsupportedOperationException();
                }
            }
            default ->
            {
                ((LinkPopupMenu) menu).getClass();
                if (!PHApplication.shouldShowBadge()) {
                    AppUtils.showProWarning(context);
                    return true;
                }
                int id = item.getItemId();
                if (id == R.id.action_call) {
                    // ACTION_DIAL only pre-fills the dialer, so no call permission is required.
                    final Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(text));
                    context.startActivity(dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (id == R.id.action_sms) {
                    // Rebuilds an smsto: URI from the number, so tel:5551234 becomes
                    // smsto:5551234.
                    context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.parse(text).getSchemeSpecificPart())));
                } else if (id == R.id.action_url_copy) {
                    com.bumptech.glide.u5e8_2.ୡ(context, text, text, context.getString(R.string.url_copied));
                } else if (id == R.id.action_save) {
                    // Opens the contacts app for this number. EXTRA_FORCE_CREATE skips matching an
                    // existing contact and goes straight to creating one, and the extra string
                    // asks the editor to finish once the save completes.
                    Intent intent = new Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT);
                    intent.putExtra("finishActivityOnSaveCompleted", true);
                    intent.setData(Uri.fromParts("tel", Uri.parse(text).getSchemeSpecificPart(), null));
                    intent.putExtra(ContactsContract.Intents.EXTRA_FORCE_CREATE, true);
                    context.startActivity(intent);
                } else if (id == R.id.action_open_url) {
                    DeviceSupport.openUrl(context, text, false);
                } else {
                    throw new UnsupportedOperationException();
                }
            }
        }
        // Reached by each branch that neither returned early nor threw, marking the click as
        // handled.
        return true;
    }

}
