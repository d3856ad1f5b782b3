/*
 * Handles taps on MessageAdapter rows. The loading kinds set loadState to DATA_LOADING and rebind
 * the row before asking the host for messages, so the row shows loading at once. The un-ignore
 * kind queues a request tagged "Ban user" whose BanUserCallback of kind 1 rewrites the row's links
 * on success. The user kind opens ActivityUser with a page url built from the row's TOPIC url.
 */
package app.newslist;

import android.content.Context;
import android.view.View;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.ActivityUser;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.Topic;

import app.forum.request.ForumRequests;
import app.forum.request.ResultCode;

public final class UserActionClickListener implements View.OnClickListener {
    public final int kind;
    public final MessageAdapter fragment;
    public final int position;

    /**
     * kind 0 loads the current page again, 1 sends the un-ignore request, 2 opens the user page, and any other kind
     * loads more.
     */
    public UserActionClickListener(MessageAdapter messageAdapter, int i, int i2) {
        this.kind = i2;
        this.fragment = messageAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        int i2 = this.position;
        ResultCode resultCode = ResultCode.DATA_LOADING;
        MessageAdapter messageAdapter = this.fragment;
        switch (i) {
            case 0:
                messageAdapter.loadState = resultCode;
                messageAdapter.notifyItemChanged(i2);
                messageAdapter.host.requestMessages();
                return;
            case 1:
                messageAdapter.getClass();
                Context context = view.getContext();
                // The url is read from the list at click time and also handed to the callback,
                // which derives the row's new ignore and delete links from it.
                String url = ((Topic) messageAdapter.items.get(i2)).getUrl(EventType.MESSAGE_UN_IGNORE);
                BanUserCallback banUserCallback = new BanUserCallback(messageAdapter, context, i2, url, 1);
                ForumRequests.instance.getClass();
                PHApplication.instance.addToRequestQueue(ForumRequests.createPrivateMessagesRequest(url, banUserCallback, messageAdapter.host), "Ban user", true);
                return;
            case 2:
                messageAdapter.getClass();
                // The regex keeps the path segment after /privat/, so a url like x/privat/abc/7
                // gives abc. A url that doesn't match is kept whole by replaceFirst.
                ActivityUser.start(view.getContext(), "https://garrilia.hu/tag/" + ((Topic) messageAdapter.items.get(i2)).getUrl(EventType.TOPIC).replaceFirst(".+?/privat/(.+?)/.+", "$1") + ".html", null);
                return;
            default:
                messageAdapter.loadState = resultCode;
                messageAdapter.notifyItemChanged(i2);
                messageAdapter.host.loadMessages();
                return;
        }
    }
}
