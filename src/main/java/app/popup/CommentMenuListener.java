/*
 * Handles clicks on a link popup in the comments screen, acting on one URL string captured at
 * construction. Each click first checks PHApplication.shouldShowBadge(); when it is false, a pro
 * warning is shown and the click is consumed without any action. Otherwise the item id picks the
 * action: build a thread-reader link, show the URL in a dialog with copy and open buttons, open
 * it, copy it, blacklist it, remove the preview, or post a preview task to the text view.
 */
package app.popup;

import android.content.Context;
import android.text.Spannable;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.MultiActionClickListener;
import hu.norrevo.hos.ui.fragments.settings.FragmentBlacklist;
import hu.norrevo.hos.ui.widget.RichTextView;
import hu.norrevo.hos.utils.DeviceSupport;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import alert.AlertDialogBuilder;

import app.tasks.UrlType;

import spans.MenuItemWrapper;

import app.sections.DialogClickListener;

import text.links.LinkHit;

public final class CommentMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final Context context;
    public final String text;
    public final MenuItemWrapper adapter;
    public final RichTextView richView;
    public final Spannable spannable;
    public final LinkHit callback;
    public final LinkPopupMenu source;

    public CommentMenuListener(final LinkPopupMenu source,
                        final ActivityComments context,
                        final String text,
                        final MenuItemWrapper adapter,
                        final RichTextView richView,
                        final Spannable spannable,
                        final LinkHit callback) {
        this.source = source;
        this.context = context;
        this.text = text;
        this.adapter = adapter;
        this.richView = richView;
        this.spannable = spannable;
        this.callback = callback;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        int defaultType = LinkPopupMenu.DEFAULT_TYPE;
        if (!PHApplication.shouldShowBadge()) {
            AppUtils.showProWarning(context);
            return true;
        }
        int id = item.getItemId();
        if (id == R.id.action_threadreader) {
            // Group 1 captures the digits after /status/. For a matching link such as
            // .../user/status/123?s=1 the thread link ends in /thread/123. Text without that shape
            // reports a URL error instead.
            Matcher matcher = Pattern.compile("https://.*?twitter.com/.+/status/(\\d+).*?").matcher(text);
            if (matcher.find()) {
                String threadLink = "https://threadreaderapp.com/thread/" + matcher.group(1);
                DeviceSupport.openUrl(context, threadLink, false);
            } else {
                AppUtils.showUrlError(context);
            }
        } else if (id == R.id.action_show_url) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(context);
            dialog.setMessage(text);
            dialog.setPositiveButton(R.string.copy_url, new DialogClickListener(source, context, text, 1));
            dialog.setNegativeButton(R.string.open_in_browser, new MultiActionClickListener(5, context, text));
            dialog.create().show();
        } else if (id == R.id.action_open_url) {
            DeviceSupport.openUrl(context, text, false);
        } else if (id == R.id.action_url_copy) {
            com.bumptech.glide.u5e8_2.ୡ(context, text, text, context.getString(R.string.url_copied));
        } else if (id == R.id.action_add_blacklist) {
            FragmentBlacklist.showUrlDialog(context, text, -1);
        } else if (id == R.id.action_remove_preview) {
            adapter.removePreview();
        } else if (id == R.id.action_preview) {
            // The task is queued on the view's message queue rather than run inline, so it runs
            // later on the UI thread with the stored spannable and callback.
            richView.post(new UrlType(11, spannable, richView, callback));
        } else {
            // An id outside these seven actions means the inflated menu and this listener
            // disagree.
            throw new UnsupportedOperationException();
        }
        return true;
    }

}
