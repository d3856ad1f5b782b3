/*
 * Builds the link popup for one of three link kinds, wires it to LinkMenuListener, and provides
 * the image save path. Type 2 inflates the image menu with the URL made absolute, type 3 the phone
 * menu, and any other value the email menu. When PHApplication.shouldShowBadge() is false, each
 * item is locked and icons are forced on so the lock drawables appear. saveImage downloads at once
 * on API 29 and newer, and otherwise asks for external storage write permission first.
 */
package app.popup;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.nabinbhandari.android.permissions.PermissionOptions;
import com.nabinbhandari.android.permissions.PermissionRequester;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.ActivityDeferredTask;
import hu.norrevo.hos.ui.activities.DeferredAction;

import hu.norrevo.hos.utils.UrlUtils;

public final class LinkPopupMenu extends BasePopupMenu {

    public static final int DEFAULT_TYPE;

    static {
        DEFAULT_TYPE = 0;
    }

    public LinkPopupMenu(final ActivityComments context,
                  final View anchorView,
                  final String source,
                  final int type) {
        super(context, anchorView);
        switch (type) {
            case 2:
            {
                // Only the image kind normalises the URL; phone and email text reach the listener
                // unchanged.
                String text = UrlUtils.toAbsoluteUrl(source);
                getMenuInflater().inflate(R.menu.image_link_menu, getMenu());
                if (!PHApplication.shouldShowBadge()) {
                    lockItem(R.id.action_image_display);
                    lockItem(R.id.action_image_save);
                    lockItem(R.id.action_image_url_copy);
                    lockItem(R.id.action_open_url);
                    lockItem(R.id.action_share_url);
                    lockItem(R.id.action_image_share);
                    forceShowIcons();
                }
                // Menu type 2 maps to listener type 1, type 3 to listener type 2, and any other
                // value to 0.
                setOnMenuItemClickListener(new LinkMenuListener(this, context, text, 1));
                break;
            }
            case 3:
            {
                getMenuInflater().inflate(R.menu.phone_link_menu, getMenu());
                if (!PHApplication.shouldShowBadge()) {
                    lockItem(R.id.action_call);
                    lockItem(R.id.action_sms);
                    lockItem(R.id.action_url_copy);
                    lockItem(R.id.action_save);
                    lockItem(R.id.action_open_url);
                    forceShowIcons();
                }
                setOnMenuItemClickListener(new LinkMenuListener(this, context, source, 2));
                break;
            }
            default:
            {
                getMenuInflater().inflate(R.menu.email_link_menu, getMenu());
                if (!PHApplication.shouldShowBadge()) {
                    lockItem(R.id.action_send_email);
                    lockItem(R.id.action_url_copy);
                    forceShowIcons();
                }
                setOnMenuItemClickListener(new LinkMenuListener(this, context, source, 0));
            }
        }
    }

    /**
     * Plain constructor that inflates no menu and attaches no listener.
     */
    public LinkPopupMenu(final Context context,
                  final View anchorView,
                  final int gravity) {
        super(context, anchorView, gravity);
    }

    public static void saveImage(final Context context,
                          final String url,
                          final ActivityDeferredTask provider) {
        // From API 29, DownloadManager can write to the public Downloads folder without the
        // storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            downloadImage(context, url);
        } else {
            String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionOptions options = new PermissionOptions();
            options.setCreateNewTask(true);
            options.setRationaleDialogTitle(context.getString(R.string.warn));
            options.setSettingsDialogMessage(context.getString(R.string.permission_external_storage_neverask));
            options.setSettingsText(context.getString(R.string.action_settings));
            // Callback passed to the permission request, built from the provider, the context and
            // the URL.
            DeferredAction prompt = new DeferredAction(1, provider, context, url);
            String rationale = null;
            // If the string lookup fails, the rationale stays null and the request is still made.
            try {
                rationale = context.getString(R.string.permission_external_storage_image);
            } catch (Exception e) {}
            PermissionRequester.requestPermissions(context, permission, rationale, options, prompt);
        }
    }

    public static void downloadImage(final Context context, final String url) {
        // The URL is made absolute again, so callers may pass a relative one. The last path
        // segment becomes the file name: .../img/cat.png is saved as cat.png in Downloads.
        final Uri uri = Uri.parse(UrlUtils.toAbsoluteUrl(url));
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.allowScanningByMediaScanner();
        // The system notification stays visible while downloading and remains after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager manager = (DownloadManager) context.getSystemService("download");
        manager.enqueue(request);
    }

}
