/*
 * Caches the views of a topic row: the title, the badge area and the topic button. It also caches
 * icons for notification, delete, copy, favorite, incognito or normal opening, opening in a
 * browser, and dragging. Each view is found once by id in the constructor so binding code can
 * reach it directly.
 */
package app.ui.holder;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.talrobex.isolated.R;

import hu.norrevo.hos.ui.widget.RichTextView;

import recycler.BaseViewHolder;

public final class TopicViewHolder extends BaseViewHolder {
    public final RichTextView titleView;
    public final View badgeLayout;
    public final RichTextView badgeView;
    public final RichTextView lastUpdateView;
    public final RichTextView topicButton;
    public final AppCompatImageView notificationView;
    public final View deleteView;
    public final View copyView;
    public final AppCompatImageView favoriteView;

    /**
     * These are plain Views, so without a cast only generic properties such as visibility or click
     * handling can be set on them.
     */
    public final View openIncognitoView;
    public final View openNormalView;
    public final View incognitoOffView;
    public final View openInBrowserView;
    public final View dragRightView;

    public TopicViewHolder(View view) {
        super(view);

        titleView = view.findViewById(R.id.tv_util_list_item_topic_title);

        // The badge and last-update views are searched only inside this layout, so they must be
        // its descendants. If llBadge is absent, the next line throws NullPointerException.
        badgeLayout = view.findViewById(R.id.llBadge);
        badgeView = badgeLayout.findViewById(R.id.tv_list_item_topic_badge);
        lastUpdateView = badgeLayout.findViewById(R.id.tv_list_item_topic_last_update_time);

        topicButton = view.findViewById(R.id.btn_util_list_item_topic);
        notificationView = view.findViewById(R.id.image_view_list_item_topic_notification);
        deleteView = view.findViewById(R.id.image_view_list_item_topic_delete);
        copyView = view.findViewById(R.id.image_view_list_item_topic_copy);
        favoriteView = view.findViewById(R.id.image_view_list_item_topic_favorite);

        openIncognitoView = view.findViewById(R.id.image_view_list_item_topic_open_incognito);
        openNormalView = view.findViewById(R.id.image_view_list_item_topic_open_normal);
        incognitoOffView = view.findViewById(R.id.image_view_list_item_topic_incognito_off);
        openInBrowserView = view.findViewById(R.id.image_view_list_item_topic_open_in_browser_topic);

        dragRightView = view.findViewById(R.id.ivDragRight);
    }
}
