/*
 * RecyclerView adapter for the subtopics of one topic. Each loaded topic is shown as an expandable
 * row, followed by a footer row for loading or message text. The view type is the layout resource
 * itself, so getItemViewType and onCreateViewHolder must agree on the same three layouts.
 * selectedPosition marks the single expanded row, whose action buttons and listeners are rebuilt
 * on every bind, and openComments resets it. loadMore pages through the host TopicsFragment, whose
 * page counter and URL feed ForumRequests.
 */
package app.newslist;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseViewHolder;
import app.forum.request.ForumRequests;
import app.forum.request.ResultCode;
import app.sections.TopicsFragment;
import app.ui.holder.PlaceholderViewHolder;
import app.ui.holder.TopicViewHolder;

import com.bumptech.glide.u5e8_2;
import com.google.android.material.snackbar.u35d2;
import com.talrobex.misc.AppUtils;
import com.talrobex.misc.ConnectivityReceiver;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;
import hu.norrevo.hos.ui.widget.RichTextView;
import hu.norrevo.hos.utils.HtmlTextParser;
import hu.norrevo.hos.utils.ThemeColors;

import html.HtmlUtils;

import java.util.ArrayList;
import java.util.List;

public final class SubtopicAdapter extends TopicRowBinder {
    public final Activity activity;
    public final SectionViewModel fragmentHost;
    public final RecyclerView recyclerView;
    public final ColorStateList activeTint;
    public final ColorStateList inactiveTint;
    /**
     * When true, tapping a row opens comments directly instead of pushing a nested topic list (see
     * TopicActionTask).
     */
    public boolean inlineComments = false;
    /**
     * Raw list whose elements are cast to Topic wherever they are read.
     */
    public List topics = new ArrayList();
    /**
     * Any state other than OK adds a footer row after the topics. It starts as loading, so the
     * first bind shows the spinner row.
     */
    public ResultCode loadState = ResultCode.DATA_LOADING;
    /**
     * Position of the expanded row, or -1 for none. lastSelectedPosition records the latest
     * selected row seen while binding.
     */
    public int selectedPosition = -1;
    public int lastSelectedPosition = -1;

    /**
     * Sets the footer back to loading and redraws it before requesting the next page. The host's
     * pageNumber grows by 50 on each call, for example 0 to 50, then 100. The host must be a
     * TopicsFragment, which also receives the request callbacks.
     */
    public final void loadMore(int i) {
        this.loadState = ResultCode.DATA_LOADING;
        notifyItemChanged(i);
        TopicsFragment topicsFragment = (TopicsFragment) this.fragmentHost;
        topicsFragment.pageNumber += 50;
        ForumRequests forumRequests = ForumRequests.instance;
        String url = topicsFragment.topic.getUrl(EventType.TOPIC);
        int i2 = topicsFragment.pageNumber;
        ForumRequests.loadSubtopics(i2, topicsFragment, topicsFragment, url);
    }

    public SubtopicAdapter(FragmentActivity fragmentActivity, RecyclerView recyclerView, SectionViewModel sectionViewModel) {
        this.activity = fragmentActivity;
        this.recyclerView = recyclerView;
        this.fragmentHost = sectionViewModel;
        // Featured rows use the theme accent color; all others use the primary color resource.
        this.activeTint = ColorStateList.valueOf(ThemeColors.getAccentColor(fragmentActivity));
        this.inactiveTint = ContextCompat.getColorStateList(PHApplication.instance, R.color.primary);
    }

    @Override
    @NonNull
    public final BaseViewHolder onCreateViewHolder(RecyclerView recyclerView, int i) {
        LayoutInflater from = LayoutInflater.from(recyclerView.getContext());
        // View types are layout ids, so the type can be inflated as it is. Any id outside the
        // three layouts throws IllegalArgumentException.
        if (i == R.layout.list_item_topic) {
            return new TopicViewHolder(from.inflate(i, recyclerView, false));
        }
        if (i == R.layout.list_item_loading || i == R.layout.list_item_text_view) {
            return new PlaceholderViewHolder(from.inflate(i, recyclerView, false));
        }
        throw new IllegalArgumentException();
    }

    /**
     * When offline, shows an error and does nothing else. A true z also needs shouldShowBadge, or
     * the pro warning appears instead. Otherwise the selection is cleared and row i is redrawn so
     * its buttons collapse, and then the comments activity starts.
     */
    public final void openComments(final Topic topic, final int i, boolean z) {
        if (!ConnectivityReceiver.isNetworkAvailable(PHApplication.instance)) {
            AppUtils.showNoInternetError(this.activity);
            return;
        }
        if (z && !PHApplication.shouldShowBadge()) {
            AppUtils.showProWarning(this.activity);
            return;
        }
        this.selectedPosition = -1;
        notifyItemChanged(i);
        final Intent createIntent = ActivityComments.createIntent(topic, 10, z);
        this.activity.startActivity(createIntent);
    }

    @Override
    public final int getItemViewType(int i) {
        // The index just past the topics is the footer. With 20 topics and a state other than OK,
        // position 20 shows the spinner while loading and the text row for any other state.
        if (i == this.topics.size()) {
            if (this.loadState == ResultCode.DATA_LOADING) {
                return R.layout.list_item_loading;
            }
            return R.layout.list_item_text_view;
        } else if (((Topic) this.topics.get(i)).hasUrl(EventType.TOPIC)) {
            return R.layout.list_item_topic;
        } else {
            return R.layout.list_item_text_view;
        }
    }

    @Override
    public final int getItemCount() {
        int size = this.topics.size();
        ResultCode resultCode = this.loadState;
        return size + (resultCode == ResultCode.OK ? 0 : 1);
    }

    @Override
    public final void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, final int i) {
        int itemViewType = getItemViewType(i);
        if (itemViewType == R.layout.list_item_text_view) {
            TextView textView = (TextView) ((PlaceholderViewHolder) baseViewHolder).itemView.findViewById(R.id.text_view_util);
            // A plain topic row clears any listener left over from a recycled footer view before
            // it sets its title.
            if (this.topics.size() != i) {
                textView.setGravity(8388627);
                textView.setOnClickListener(null);
                textView.setText(((Topic) this.topics.get(i)).getTitleText());
            } else {
                // The footer shows the message for loadState. Ordinals 1 and 3 attach a kind 1
                // load listener and ordinal 9 a kind 0 one; other states attach none here.
                textView.setText(app.garrilia.util.AppUtils.getErrorStringRes(this.loadState));
                int ordinal = this.loadState.ordinal();
                if (ordinal == 1 || ordinal == 3) {
                    textView.setOnClickListener(new TopicLoadListener(this, i, 1));
                } else if (ordinal == 9) {
                    textView.setOnClickListener(new TopicLoadListener(this, i, 0));
                }
            }
        } else if (itemViewType == R.layout.list_item_topic) {
            final TopicViewHolder topicViewHolder = (TopicViewHolder) baseViewHolder;
            final Topic topic = (Topic) this.topics.get(i);
            topicViewHolder.titleView.setText(topic.getTitleText());
            String parse = HtmlTextParser.parse(topic.getTitleText());
            RichTextView richTextView = topicViewHolder.topicButton;
            richTextView.setText(parse);
            // The button shows the title parsed by HtmlTextParser, while titleView shows it
            // unparsed.
            richTextView.setBackgroundTintList(topic.isFeatured() ? this.activeTint : this.inactiveTint);
            topicViewHolder.itemView.setOnClickListener(new TopicActionTask(this, topic, i, 0));
            // z is true only for the expanded row. It controls activation, the long-press listener
            // and which action buttons are visible.
            int i2 = this.selectedPosition;
            boolean z = true;
            if (i != i2) {
                z = false;
            }
            if (z) {
                this.lastSelectedPosition = i;
            }
            View view = topicViewHolder.itemView;
            view.setActivated(z);
            view.setOnLongClickListener(new ItemLongClickListener(this, z, i, 1));
            HtmlUtils.setVisible(topicViewHolder.notificationView, false);
            View view2 = topicViewHolder.copyView;
            HtmlUtils.setVisible(view2, z);
            HtmlUtils.setVisible(topicViewHolder.deleteView, false);
            HtmlUtils.setVisible(topicViewHolder.favoriteView, false);
            View openIncognitoView = topicViewHolder.openIncognitoView;
            HtmlUtils.setVisible(openIncognitoView, z);
            // The normal-mode button appears only when incognito is the default, and the browser
            // button only when shouldShowBadge holds.
            HtmlUtils.setVisible(topicViewHolder.openNormalView, z && SettingsAppearance.isIncognitoDefault());
            HtmlUtils.setVisible(topicViewHolder.openInBrowserView, z && PHApplication.shouldShowBadge());
            u5e8_2.䈷(view2, PHApplication.instance.getText(R.string.url_topic_copy));
            u5e8_2.䈷(openIncognitoView, PHApplication.instance.getText(R.string.open_in_incognito));
            u5e8_2.䈷(topicViewHolder.openNormalView, PHApplication.instance.getText(R.string.open_in_normal_mode));
            topicViewHolder.openNormalView.setOnClickListener(new CommentsClickListener(this, topic, i, 0));
            openIncognitoView.setOnClickListener(new CommentsClickListener(this, topic, i, 1));
            topicViewHolder.openInBrowserView.setOnClickListener(new u35d2(15, this, topic));
            view2.setOnClickListener(new CopyUrlClickListener(topic, 0));
            // This indicator follows canShowActions on every row, whether selected or not.
            HtmlUtils.setVisible(topicViewHolder.incognitoOffView, canShowActions(topic));
        }
    }

    @Override // app.newslist.TopicRowBinder
    public final TopicType getTopicType() {
        return TopicType.DEFAULT;
    }

    @Override // app.newslist.TopicRowBinder
    public final boolean isFavorite(Topic topic) {
        return false;
    }
}
