/*
 * Runs once a finger has rested on a link for the long-press timeout, using the view, span and
 * screen point stored in its LongPressTask. It marks the gesture as a long press in
 * BetterLinkMovement, gives haptic feedback, drops the highlight and builds a LinkHit. With a link
 * handler, it picks a popup menu by the kind of link and anchors it at the touch point inside the
 * activity's content view. It also freezes the pager and the list while the popup is open. Without
 * a handler, it just clicks the span.
 */
package text.links;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import app.comments.ui.CommentListAdapter;
import app.comments.ui.PopupDismissListener;
import app.popup.CommentMenuListener;
import app.popup.LinkPopupMenu;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.widget.RichTextView;
import hu.norrevo.hos.utils.HtmlTextParser;
import html.HtmlUtils;
import longpress.LongPressTask;
import hu.norrevo.hos.utils.UrlUtils;

import spans.MenuItemWrapper;
import spans.PreviewSpan;

public final class LongPressAction implements Runnable {

    public LongPressTask task;

    @Override
    public final void run() {
        BetterLinkMovement movement = (BetterLinkMovement) task.movement;
        // Set first, so the ACTION_UP that ends this gesture does not also fire a click.
        movement.longPressTriggered = true;
        TextView view = (TextView) task.view;
        HtmlUtils.performHapticTap(view);
        movement.clearHighlight(view);
        LinkHit hit = LinkHit.fromTouch(view, task.span, task.x, task.y);
        if (movement.linkHandler != null) {
            CommentListAdapter adapter = movement.linkHandler.adapter;
            // An empty url, such as a clickable span that covers no text, shows an error instead
            // of a menu.
            if (TextUtils.isEmpty(hit.url)) {
                AppUtils.showUrlError(adapter.comments);
                return;
            }
            ViewGroup decorViewRoot = (ViewGroup) adapter.comments
                    .getWindow().getDecorView().findViewById(android.R.id.content);
            Context context = view.getContext();
            // A 1x1 transparent view placed at the raw screen point gives the popup an anchor
            // directly under the finger. This view and its parent are later handed to
            // PopupDismissListener.
            View popupHookView = new View(context);
            popupHookView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
            popupHookView.setBackgroundColor(0);
            decorViewRoot.addView(popupHookView);
            popupHookView.setX(hit.x);
            popupHookView.setY(hit.y);
            LinkPopupMenu popupMenu;

            // Check for number
            if (hit.url != null && hit.url.startsWith("tel:")) {
                popupMenu = new LinkPopupMenu(adapter.comments, popupHookView, hit.url, 3);
            } else if (hit.url != null && hit.url.contains("@")) {
                // Check for email
                popupMenu = new LinkPopupMenu(adapter.comments, popupHookView, hit.url, 0);
            } else if (hit.hasImage && HtmlTextParser.isUrl(hit.url)) {
                // Check for link
                popupMenu = new LinkPopupMenu(adapter.comments, popupHookView,
                        UrlUtils.toAbsoluteUrl(hit.url), 2);
            } else {
                // General link menu; the menu listener acts on the absolute url resolved here.
                final String absoluteUrl = UrlUtils.toAbsoluteUrl(hit.url);
                popupMenu = new LinkPopupMenu(adapter.comments, popupHookView, 17);

                popupMenu.getMenuInflater().inflate(R.menu.html_link_menu, popupMenu.getMenu());

                final RichTextView richText = (RichTextView) view;
                final Spannable spannable = (Spannable) richText.getText();
                final Object span = hit.span;
                int spanstart = spannable.getSpanStart(span);
                int spanend = spannable.getSpanEnd(span);
                MenuItemWrapper[] spans1 = spannable.getSpans(spanstart, spanend, MenuItemWrapper.class);
                // A link one character long that is covered by exactly one MenuItemWrapper counts
                // as a menu-item span itself; for example, a span from 10 to 11.
                boolean isSingleMenuspan = spans1.length == 1;
                isSingleMenuspan &= spanend - spanstart == 1;
                // Preview spans and menu wrappers are searched for in the two characters right
                // after the link.
                PreviewSpan[] spans = spannable.getSpans(spanend, spanend + 2, PreviewSpan.class);

                MenuItemWrapper span1 = null;
                boolean isSingleMenuAfterspan = false;
                if (isSingleMenuspan) {
                    span1 = spans1[0];
                } else {
                    MenuItemWrapper[] spans2 = spannable.getSpans(spanend, spanend + 2, MenuItemWrapper.class);
                    isSingleMenuAfterspan = spans2 != null && spans2.length == 1;
                    if (isSingleMenuAfterspan)
                        span1 = spans2[0];
                }
                // Remove-preview shows only on a menu-item span. Preview shows only when no
                // preview follows and no wrapper sits on or right after the link.
                popupMenu.getMenu().findItem(R.id.action_remove_preview).setVisible(isSingleMenuspan);
                popupMenu.getMenu().findItem(R.id.action_preview).setVisible(spans.length == 0 && !isSingleMenuspan &&
                        !isSingleMenuAfterspan);//<-- is menuitem

                // When shouldShowBadge returns false, these items are locked in the menu and icons
                // are forced visible.
                if (!PHApplication.shouldShowBadge()) {
                    popupMenu.lockItem(R.id.action_open_url);
                    popupMenu.lockItem(R.id.action_url_copy);
                    popupMenu.lockItem(R.id.action_show_url);
                    popupMenu.lockItem(R.id.action_threadreader);
                    popupMenu.lockItem(R.id.action_add_blacklist);
                    popupMenu.lockItem(R.id.action_remove_preview);
                    popupMenu.lockItem(R.id.action_preview);
                    popupMenu.forceShowIcons();
                }

                final MenuItemWrapper menuItemWrapper = span1;
                // The thread-reader item is shown only when the absolute url contains that host
                // path.
                popupMenu.getMenu().findItem(R.id.action_threadreader).setVisible(absoluteUrl.contains("twitter.com/"));
                // menuItemWrapper is null when no wrapper was found on or after the link.
                popupMenu.setOnMenuItemClickListener(new CommentMenuListener(
                        popupMenu,
                        adapter.comments,
                        absoluteUrl,
                        menuItemWrapper,
                        richText,
                        spannable,
                        hit));
            }
            popupMenu.setOnDismissListener(new PopupDismissListener(adapter, decorViewRoot, popupHookView));
            // Pager swiping and list layout are held off while the popup is open, so the content
            // under the anchor does not move.
            adapter.comments.viewPager.setUserInputEnabled(false);
            if (adapter.comments.currentFragment().recyclerView != null)
                adapter.comments.currentFragment().recyclerView.suppressLayout(true);
            adapter.comments.unusedFlag = true;
            popupMenu.show();
        } else {
            // Without a handler, the long press falls back to a normal click.
            if (hit.span instanceof ClickableSpan) {
                ((ClickableSpan) hit.span).onClick(view);
            }
        }
    }
}
