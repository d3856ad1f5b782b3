/*
 * Handles a click on a topic row by passing the application instance, the topic's TOPIC url twice
 * and the url_topic_copied string, read through the clicked view's context, to u5e8_2.ୡ.
 */
package app.newslist;

import android.view.View;

import com.talrobex.isolated.R;
import com.bumptech.glide.u5e8_2;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.Topic;

public final class CopyUrlClickListener implements View.OnClickListener {
    public final int kind;
    public final Topic topic;

    public CopyUrlClickListener(Topic topic, int i) {
        this.kind = i;
        this.topic = topic;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        final Topic topic = this.topic;
        // Kind 0, kind 1 and any other value all make the identical call, so kind does not change
        // the outcome here.
        switch (i) {
            case 0:
                u5e8_2.ୡ(PHApplication.instance, topic.getUrl(EventType.TOPIC), topic.getUrl(EventType.TOPIC), view.getContext().getString(R.string.url_topic_copied));
                return;
            case 1:
                u5e8_2.ୡ(PHApplication.instance, topic.getUrl(EventType.TOPIC), topic.getUrl(EventType.TOPIC), view.getContext().getString(R.string.url_topic_copied));
                return;
            default:
                u5e8_2.ୡ(PHApplication.instance, topic.getUrl(EventType.TOPIC), topic.getUrl(EventType.TOPIC), view.getContext().getString(R.string.url_topic_copied));
                return;
        }
    }
}
