/*
 * Handles the reply to an ignore or un-ignore request for the message row at position and keeps
 * that row's action links in step with the result. On error it shows the server's text in an error
 * toast and leaves the row as it is. On success it shows a toast, swaps the row's links so the row
 * offers the opposite action, and rebinds the row. Kind 0 follows an ignore, any other kind an
 * un-ignore.
 */
package app.newslist;

import android.content.Context;

import app.forum.request.ResponseListener;

import com.talrobex.misc.AppUtils;

import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.TextResult;
import hu.norrevo.hos.data.models.Topic;

public final class BanUserCallback implements ResponseListener {
    public final int kind;
    public final MessageAdapter fragment;
    public final Context context;
    public final int position;
    public final String url;

    public BanUserCallback(MessageAdapter messageAdapter, Context context, int i, String str, int i2) {
        this.kind = i2;
        this.fragment = messageAdapter;
        this.context = context;
        // position is the list index taken when the request was sent, and it must still point at
        // the same row when the reply arrives.
        this.position = i;
        this.url = str;
    }

    @Override // app.forum.request.ResponseListener
    public final void onResponse(TextResult textResult) {
        int i = this.kind;
        String str = this.url;
        int i2 = this.position;
        Context context = this.context;
        MessageAdapter messageAdapter = this.fragment;
        switch (i) {
            case 0:
                messageAdapter.getClass();
                if (textResult.error) {
                    AppUtils.makeErrorToast(context, textResult.text, 0).show();
                    return;
                }
                // Example: a url containing ignore=1 is stored with ignore=0 as the un-ignore
                // link; replaceFirst changes only the first match and leaves a url without one
                // unchanged. The ignore and delete links are then removed.
                AppUtils.makeSuccessToast(context, "Felhasználó letiltva").show();
                ((Topic) messageAdapter.items.get(i2)).putUrl(EventType.MESSAGE_UN_IGNORE, str.replaceFirst("ignore=1", "ignore=0"));
                ((Topic) messageAdapter.items.get(i2)).removeUrl(EventType.MESSAGE_IGNORE);
                ((Topic) messageAdapter.items.get(i2)).removeUrl(EventType.MESSAGE_DELETE);
                messageAdapter.notifyItemChanged(i2);
                return;
            default:
                messageAdapter.getClass();
                if (textResult.error) {
                    AppUtils.makeErrorToast(context, textResult.text, 0).show();
                    return;
                }
                // Example: an un-ignore url a/melloz.php?id=5&ignore=0 gives
                // a/melloz.php?id=5&ignore=1 as the ignore link and a/torol.php?id=5 as the delete
                // link.
                AppUtils.makeSuccessToast(context, "Felhasználó engedélyezve").show();
                ((Topic) messageAdapter.items.get(i2)).putUrl(EventType.MESSAGE_IGNORE, str.replaceFirst("ignore=0", "ignore=1"));
                ((Topic) messageAdapter.items.get(i2)).putUrl(EventType.MESSAGE_DELETE, str.replaceFirst("&ignore=0", "").replaceFirst("melloz\\.php", "torol.php"));
                ((Topic) messageAdapter.items.get(i2)).removeUrl(EventType.MESSAGE_UN_IGNORE);
                messageAdapter.notifyItemChanged(i2);
                return;
        }
    }
}
