/*
 * Handles debounced row clicks for several adapters, choosing the action by kind and applying it
 * to the stored item. Kind 0 opens a changelog topic's comments when a network is available. Kinds
 * 1 and 2 pass a topic with a non-empty URL to the commented screen or the favourites screen. Kind
 * 3 opens a message topic's comments, and any other kind opens a news item. The owner must be the
 * adapter type its kind casts to.
 */
package app.comments.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talrobex.misc.ConnectivityReceiver;
import com.talrobex.misc.DebouncedClickListener;

import recycler.Presenter;
import app.changelog.ChangelogAdapter;
import app.newslist.MessageAdapter;
import app.newslist.NewsAdapter;
import app.newslist.TopicAdapter;
import hu.norrevo.hos.ui.fragments.section.FragmentFavourites;
import app.sections.BaseArticleFragment;
import app.settings.Logger2;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.NewsItem;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.fragments.section.FragmentCommented;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;

import java.io.Serializable;

public final class ItemActionTask extends DebouncedClickListener {

    public final Serializable item;
    public final Presenter owner;
    public final int kind;

    /**
     * The item must be a Topic for kinds 0 to 3 and a NewsItem for any other kind, since each
     * branch casts it without checking.
     */
    public ItemActionTask(Presenter owner, Serializable serializable, int i2) {
        this.kind = i2;
        this.owner = owner;
        this.item = serializable;
    }

    @Override
    public void onDebouncedClick() {
        EventType topic = EventType.TOPIC;
        int i2 = this.kind;
        Serializable serializable = this.item;
        Presenter presenter = this.owner;
        switch (i2) {
            case 0:
                // Connectivity is checked against the application instance, but the error is shown
                // on the adapter's own context, which must be an Activity.
                if(!ConnectivityReceiver.isNetworkAvailable(PHApplication.instance)) {
                    com.talrobex.misc.AppUtils.showNoInternetError((Activity) ((ChangelogAdapter) presenter).context);
                } else {
                    // The intent is built from the topic, 6 and the current swipe-refresh setting,
                    // and its result returns to that Activity under request code 5407.
                    Intent intent = ActivityComments.createIntent((Topic) serializable, 6, SettingsAppearance.swipeRefreshPreference());
                    ((Activity) ((ChangelogAdapter) presenter).context).startActivityForResult(intent, 5407);
                }
                break;
            case 1:
                Topic topic2 = (Topic) serializable;
                // A topic without a URL is not opened; only a verbose log line with its title is
                // written, so the click has no visible effect.
                if (TextUtils.isEmpty(topic2.getUrl(topic))) {
                    Logger2 logger = Logger2.getInstance();
                    String s = "Empty url for " + topic2.getTitleText();
                    Object[] args = {};
                    logger.getClass();
                    Logger2.logVerbose(s, args);
                } else {
                    ((FragmentCommented) ((TopicAdapter) presenter).typeSource).onTopicClicked(topic2);
                }
                break;
            case 2:
                Topic topic3 = (Topic) serializable;
                // This is the same guard as kind 1, but a valid topic goes to the favourites
                // host's onPositiveClick instead.
                if (TextUtils.isEmpty(topic3.getUrl(topic))) {
                    Logger2 logger2 = Logger2.getInstance();
                    String s2 = "Empty url for " + topic3.getTitleText();
                    Object[] args2 = {};
                    logger2.getClass();
                    Logger2.logVerbose(s2, args2);
                } else {
                    ((FragmentFavourites) ((TopicAdapter) presenter).host).onPositiveClick(topic3);
                }
                break;
            case 3:
                ((MessageAdapter) presenter).host.openTopicComments((Topic) serializable);
                break;
            default:
                BaseArticleFragment presenter2 = ((NewsAdapter) presenter).presenter;
                NewsItem newsItem = (NewsItem) serializable;
                presenter2.getClass();
                int mode = SettingsAppearance.DEFAULT_MODE;
                // The second argument is the open-news-topic appearance setting. It is read at
                // click time and is true when unset, so a change applies without a rebind.
                presenter2.openItem(newsItem, com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
                        .getBoolean("preferences_appearance_open_news_topic", true));
                break;
        }
    }
}
