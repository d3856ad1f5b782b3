/*
 * Runs one of several unrelated UI actions when a view is clicked, chosen by the integer kind
 * given at construction. The three Object fields carry that action's inputs, and each branch of
 * onClick casts them to the types it expects, so a listener must be built with the argument order
 * its kind reads. The branches expand a changelog group, open a name-change dialog, fetch a linked
 * page, build comment popup menus, switch comment layouts, select or open uploaded images, open
 * the store page for rating, and rebind a topic row. The listener's fields are final, so any state
 * an action changes lives in the adapters or activities it is given.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.activity.u3f68_2;
import androidx.privacysandbox.ads.adservices.java.internal.u35d2;

import com.bumptech.glide.u5e8_2;
import com.google.firebase.firestore.core.u3c27_2;
import com.talrobex.misc.AppUtils;
import com.talrobex.misc.ConnectivityReceiver;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.PhotoLinks;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.data.models.TopicStatus;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.ActivityHome;
import hu.norrevo.hos.ui.activities.ActivityImage;
import hu.norrevo.hos.ui.activities.ActivityNewComment;
import hu.norrevo.hos.ui.activities.ActivityUploadedFiles;
import hu.norrevo.hos.ui.activities.TopicType2;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;
import hu.norrevo.hos.utils.DeviceSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.changelog.ChangelogAdapter;
import app.comments.ui.AttachmentViewHolder;
import app.comments.ui.CommentAdapter;
import app.comments.ui.ExpandableCommentAdapter;
import app.comments.ui.CommentListAdapter;
import app.comments.ui.CommentMenuItemClickListener;
import app.comments.ui.UploadedImagesAdapter;
import androidx.core.content.ContextCompat;
import android.app.Dialog;
import app.forum.request.ForumRequests;
import groups.ItemGroup;
import app.ui.holder.CommentViewHolder;
import app.ui.holder.ContainerViewHolder;
import app.ui.holder.TopicViewHolder;
import dialogs.DialogBuilder;
import app.newslist.MainListAdapter;
import app.newslist.TopicAdapter;
import app.settings.Logger2;
import recycler.BaseViewHolder;
import com.android.volley.toolbox.StringRequest;
import hu.norrevo.hos.utils.UrlUtils;

/**
 * Click handler shared by several screens; {@code kind} selects which action runs.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch of onClick; any value outside 0 to 8 reaches the same topic rebind as
     * kind 9.
     */
    public final int kind;
    /**
     * First argument of the chosen action, usually the adapter or activity the click acts on; its
     * runtime type must match the cast in that kind's branch, or onClick throws
     * ClassCastException.
     */
    public final Object owner;
    /**
     * Second argument; depending on kind it is an adapter, string, edit field, comment, view
     * holder, photo links, context or topic.
     */
    public final Object payload;
    /**
     * Third argument, typically the view holder, dialog or widget that the action updates.
     */
    public final Object extra;

    /**
     * Stores the four values without checking them, so a wrong combination only shows up when the
     * view is clicked.
     */
    public ActionClickListener(int kind, Object owner, Object payload, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Used by the comment menus of kinds 4 and 6, where a closed topic or a private message
        // thread hides the reply action.
        TopicStatus closedStatus = TopicStatus.CLOSED;
        TopicType2 messageType = TopicType2.TOPIC_MESSAGE;
        // Prefill text for the name dialog in kind 1.
        String shownName = "";
        int kind = this.kind;
        switch (kind) {
            case 0: {
                // Kind 0 expands a changelog group in place, replacing the placeholder row at the
                // holder's position with the group's new items.
                BaseViewHolder holder = (ButtonViewHolder) this.owner;
                ChangelogAdapter adapter = (ChangelogAdapter) this.payload;
                ItemGroup itemGroup = (ItemGroup) this.extra;
                int position = holder.getPosition();
                List<Object> list = itemGroup.newItems;
                ((List) adapter.items).remove(position);
                // With no new items, the row simply disappears.
                if (list.size() == 0) {
                    adapter.notifyItemRemoved(position);
                } else {
                    ((List) adapter.items).addAll(position, list);
                    // Example: the row is at position 3 and there are four new items; item 3 is
                    // reported changed and three items are reported inserted at 4 through 6, which
                    // matches the list after addAll.
                    adapter.notifyItemChanged(position);
                    adapter.notifyItemRangeInserted(position + 1, list.size() - 1);
                }
                return;
            }
            case 1: {
                ActivityHome activity = (ActivityHome) this.owner;
                String currentName = (String) this.payload;
                TextView textView = (TextView) this.extra;
                int requestCode = ActivityHome.NAME_CHANGE_REQUEST;
                activity.getClass();
                u35d2 nameCallback = new u35d2(18, activity, textView);
                CharSequence inputLabel = activity.getString(R.string.name);
                DialogBuilder builder = new DialogBuilder(activity);
                builder.cancelable = false;
                builder.title = activity.getString(R.string.name_change);
                // Input type 1 is the plain text class of Android's InputType, and the name may be
                // up to 30 characters.
                builder.inputType = 1;
                builder.minLength = 0;
                builder.maxLength = 30;
                builder.errorColor = ContextCompat.getColor(activity, R.color.md_edittext_error);
                // Because minLength was just set to 0, this condition is false and showCounter
                // keeps the builder's default.
                if (builder.minLength > 0) {
                    builder.showCounter = false;
                }
                // The default app name is shown as an empty field
                if (!currentName.equals(activity.getString(R.string.app_name))) {
                    shownName = currentName;
                }
                builder.input(inputLabel, shownName, true, nameCallback);
                builder.show();
                return;
            }
            case 2: {
                ActivityNewComment activity = (ActivityNewComment) this.owner;
                EditText editText = (EditText) this.payload;
                Dialog dialog = (Dialog) this.extra;
                int noAction = ActivityNewComment.NO_ACTION;
                activity.getClass();
                // Kind 2 passes the trimmed field text to the activity before closing the dialog,
                // so surrounding whitespace never reaches handleSelectedContent.
                activity.handleSelectedContent(editText.getText().toString().trim());
                dialog.dismiss();
                return;
            }
            case 3: {
                ActivityNewComment activity = (ActivityNewComment) this.owner;
                EditText postLink = (EditText) this.payload;
                EditText sourceLink = (EditText) this.extra;
                int noAction = ActivityNewComment.NO_ACTION;
                activity.getClass();
                // Kind 3 fetches the page at the link typed in postLink; when shouldShowBadge
                // returns false, no request is made and a pro warning is shown instead.
                boolean is_premium_user_1 = PHApplication.shouldShowBadge();
                if (!is_premium_user_1) {
                    AppUtils.showProWarning(activity);
                } else {
                    // The clicked view is disabled to block repeated taps and is spun as a busy
                    // hint while the page is fetched.
                    view.setEnabled(false);
                    // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the two 0.5f values rotate
                    // the view around its centre; one full turn takes 1200 ms at constant speed.
                    RotateAnimation rotation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                    rotation.setDuration(1200);
                    rotation.setInterpolator(new LinearInterpolator());
                    view.startAnimation(rotation);
                    try {
                        // Trimming stops spaces around a pasted link from ending up in the request
                        // URL.
                        final String url = postLink.getText().toString().trim();
                        String taskName = "Get page: " + url;
                        u3c27_2 pageCallback = new u3c27_2(
                                view, url, postLink, sourceLink, 5);
                        u35d2 activityCallback = new u35d2(24, activity, view);
                        ExecutorService executor = ForumRequests.executor;
                        // Method 0 is Volley's GET; the page text goes to pageCallback and request
                        // errors go to activityCallback.
                        StringRequest request = new StringRequest(0, url, (com.android.volley.Response.Listener) pageCallback, activityCallback);
                        PHApplication.instance.addToRequestQueue(request, taskName, false);
                    } catch (Exception e) {
                        Logger2.getInstance().getClass();
                        // The toast is skipped when the activity is no longer valid or the link
                        // field is off screen, so no message appears over a closed screen.
                        if (AppUtils.isActivityValid(activity) && postLink.isShown()) {
                            Context context = view.getContext();
                            AppUtils.makeErrorToastForResource(R.string.internal_error, context).show();
                        }
                        if (view.isShown()) {
                            view.clearAnimation();
                        }
                        // Re-enabling the button lets the user try again after the request failed
                        // to start.
                        view.setEnabled(true);
                    }
                }
                return;
            }
            case 4: {
                // Kind 4 builds the full option menu for a comment in the main list; every item
                // uses order 0, so items appear in the order they are added.
                CommentListAdapter adapter = (CommentListAdapter) this.owner;
                Comment comment = (Comment) this.payload;
                CommentViewHolder holder = (CommentViewHolder) this.extra;
                int poolSize = CommentListAdapter.THREAD_POOL_SIZE;
                adapter.getClass();
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                CommentMenuItemClickListener onMenuItemClickListener = new CommentMenuItemClickListener(adapter, comment, view, holder, 0);
                ActivityComments comments = adapter.comments;
                // Reply and moderator actions are offered only while the topic is not closed and
                // the screen is not a private message thread.
                if (comments.getTopicDetailed().getStatus() != closedStatus && comments.getType() != messageType) {
                    // Marking as seen is offered only in incognito mode at the top level, when the
                    // navigation stack is empty.
                    if (comments.incognito && comments.navigationStack.size() == 0) {
                        popupMenu.getMenu().add(0,
                                R.id.menu_comment_options_set_seen, 0, R.string.send_det_seen).setOnMenuItemClickListener(onMenuItemClickListener);
                    }
                    popupMenu.getMenu().add(0,
                            R.id.menu_comment_options_send_reply, 0, R.string.send_reply).setOnMenuItemClickListener(onMenuItemClickListener);
                    if (!TextUtils.isEmpty(comment.getModeratorOffOnUrl())) {
                        // The label names the opposite of the current state, so a comment that is
                        // off offers to turn it on.
                        int toggleTitle = comment.isOff() ? R.string.topic_on : R.string.topic_off;
                        popupMenu.getMenu().add(0,
                                R.id.menu_comment_options_comment_on_off, 0, toggleTitle).setOnMenuItemClickListener(onMenuItemClickListener);
                    }
                    if (!TextUtils.isEmpty(comment.getModeratorDeleteId())) {
                        popupMenu.getMenu().add(0,
                                R.id.menu_comment_options_comment_delete, 0, R.string.delete).setOnMenuItemClickListener(onMenuItemClickListener);
                    }
                    if (!TextUtils.isEmpty(comment.getModeratorRecoverId())) {
                        popupMenu.getMenu().add(0,
                                R.id.menu_comment_options_comment_recover, 0, R.string.recover).setOnMenuItemClickListener(onMenuItemClickListener);
                    }
                }
                if (!TextUtils.isEmpty(comment.getPrivateUrl())) {
                    popupMenu.getMenu().add(0,
                            R.id.menu_comment_options_send_private, 0, R.string.send_private_message).setOnMenuItemClickListener(onMenuItemClickListener);
                }
                // An edit URL from the comment always gives the edit item; otherwise the user's
                // own comment with a known date gets it within a time window, unless quoting is
                // enabled on the adapter.
                if (!TextUtils.isEmpty(comment.getEditUrl())) {
                    popupMenu.getMenu().add(0,
                            R.id.menu_comment_options_edit, 0, R.string.edit).setOnMenuItemClickListener(onMenuItemClickListener);
                } else if (!adapter.quoteEnabled && comment.getDate().getTime() != 0 && comment.isAuthorMe()) {
                    // Own comments stay editable for a limited time after posting
                    long editWindow = TimeUnit.MINUTES.toMillis(!comment.isPremiumUser() && !comment.isSupporterUser() ? 5 : 15);
                    // Example: a regular user's comment posted at time T offers edit only while T
                    // + 300000 is later than the current time; a zero date was excluded above, so
                    // it never qualifies.
                    if (comment.getDate().getTime() + editWindow > System.currentTimeMillis()) {
                        popupMenu.getMenu().add(0, R.id.menu_comment_options_edit, 0, R.string.edit)
                                .setOnMenuItemClickListener(onMenuItemClickListener);
                    }
                }
                // Outside private message threads every comment offers its answers; inside them,
                // only a comment with a message id gets a flag item, labelled flag or unflag
                // according to isFlaggable.
                if (comments.getType() != messageType) {
                    popupMenu.getMenu().add(0,
                            R.id.menu_comment_options_answers, 0, R.string.answers_to).setOnMenuItemClickListener(onMenuItemClickListener);
                } else if (comment.hasMessageId()) {
                    if (comment.isFlaggable()) {
                        popupMenu.getMenu().add(0,
                                R.id.menu_comment_options_flag, 0, R.string.flag_that).setOnMenuItemClickListener(onMenuItemClickListener);
                    } else if (comment.hasMessageId()) {
                        popupMenu.getMenu().add(0,
                                R.id.menu_comment_options_flag, 0, R.string.unflag_that).setOnMenuItemClickListener(onMenuItemClickListener);
                    }
                }
                // Copy and screenshot are added for every comment, whatever the topic's state.
                popupMenu.getMenu().add(0, R.id.menu_comment_options_copy, 0, R.string.copy)
                        .setOnMenuItemClickListener(onMenuItemClickListener);
                popupMenu.getMenu().add(0,
                        R.id.menu_comment_options_screenshot, 0, R.string.screenshot).setOnMenuItemClickListener(onMenuItemClickListener);
                popupMenu.show();
                return;
            }
            case 5: {
                CommentAdapter adapter = (CommentAdapter) this.owner;
                // Kind 5 rebinds a comment in its expanded or collapsed layout, but only when the
                // collapsable appearance preference is on (it defaults to off).
                CommentViewHolder holder = (CommentViewHolder) this.payload;
                Comment comment = (Comment) this.extra;
                int defaultFlag = CommentAdapter.DEFAULT_FLAG;
                adapter.getClass();
                int defaultPosition = SettingsAppearance.DEFAULT_VALUE;
                if (u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
                        .getBoolean("preferences_appearance_collapsable", false)
                        && (!view.equals(holder.commentText) || adapter.expandedState.get(comment.getId()))) {
                    // The clicked view stays disabled while the holder is rebound and is enabled
                    // again afterwards.
                    view.setEnabled(false);
                    // The current expandedState entry for this comment id decides which bind
                    // method runs.
                    if (adapter.expandedState.get(comment.getId())) {
                        adapter.bindExpandedItem(holder, comment, comment.getId());
                    } else {
                        adapter.bindCollapsedItem(holder, comment, comment.getId());
                    }
                    view.setEnabled(true);
                }
                return;
            }
            case 6: {
                // Kind 6 builds the shorter menu used by the expandable comment adapter, with
                // reply, private message, copy and screenshot items.
                ExpandableCommentAdapter adapter = (ExpandableCommentAdapter) this.owner;
                Comment comment = (Comment) this.payload;
                CommentViewHolder holder = (CommentViewHolder) this.extra;
                int defaultViewType = ExpandableCommentAdapter.DEFAULT_VIEW_TYPE;
                adapter.getClass();
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                CommentMenuItemClickListener onMenuItemClickListener = new CommentMenuItemClickListener(adapter, comment, view, holder, 1);
                // Reply is hidden for deleted comments as well as for closed topics and message
                // threads.
                if (!comment.isDeleted() && (adapter.comments.getTopicDetailed().getStatus() != closedStatus && adapter.comments.getType() != messageType)) {
                    popupMenu.getMenu().add(0,
                            R.id.menu_comment_options_send_reply, 0, R.string.send_reply).setOnMenuItemClickListener(onMenuItemClickListener);
                }
                if (!TextUtils.isEmpty(comment.getPrivateUrl())) {
                    popupMenu.getMenu().add(0,
                            R.id.menu_comment_options_send_private, 0, R.string.send_private_message).setOnMenuItemClickListener(onMenuItemClickListener);
                }
                popupMenu.getMenu().add(0, R.id.menu_comment_options_copy, 0, R.string.copy)
                        .setOnMenuItemClickListener(onMenuItemClickListener);
                popupMenu.getMenu()
                        .add(0, R.id.menu_comment_options_screenshot, 0, R.string.screenshot)
                        .setOnMenuItemClickListener(onMenuItemClickListener);
                popupMenu.show();
                return;
            }
            case 7: {
                // Kind 7 works in two modes: when the adapter has a callback, a tap selects an
                // image for upload; without one, the tap opens the image at full size.
                UploadedImagesAdapter adapter = (UploadedImagesAdapter) this.owner;
                PhotoLinks photoLinks = (PhotoLinks) this.payload;
                AttachmentViewHolder imageViewHolder = (AttachmentViewHolder) this.extra;
                u35d2 callback = adapter.callback;
                if (callback != null) {
                    // Tapping the selected image again clears the selection
                    if (adapter.selectedPosition != imageViewHolder.getPosition()) {
                        // Example: with image 2 selected, a tap on image 4 selects 4, and a later
                        // tap on 4 clears the selection to -1.
                        adapter.selectedPosition = imageViewHolder.getPosition();
                    } else {
                        adapter.selectedPosition = -1;
                    }
                    u3f68_2 refresh = new u3f68_2(adapter, 29);
                    // The refresh is posted to the item view, so it runs after the current click
                    // has been handled rather than inline.
                    imageViewHolder.itemView.post(refresh);
                    int position = adapter.selectedPosition;
                    ActivityUploadedFiles files = (ActivityUploadedFiles) callback.primary;
                    ArrayList list = (ArrayList) callback.secondary;
                    // The upload button is enabled only while an image is selected, and its tag
                    // holds the matching entry of the callback's list, so the tag always follows
                    // the selection.
                    files.uploadButton.setEnabled(position != -1);
                    if (position == -1) {
                        files.uploadButton.setTag(null);
                    } else {
                        files.uploadButton.setTag(list.get(position));
                    }
                } else if (!ConnectivityReceiver.isNetworkAvailable(view.getContext())) {
                    AppUtils.showNoInternetError(view.getContext());
                } else {
                    // The big file link is made absolute before it is handed to the image screen.
                    String imageUrl = UrlUtils.toAbsoluteUrl(photoLinks.getBigFile());
                    Context context = view.getContext();
                    ActivityImage.startWithUrl(context, imageUrl);
                }
                return;
            }
            case 8: {
                // Kind 8 opens the app's store page so the user can rate it.
                MainListAdapter adapter = (MainListAdapter) this.owner;
                Context context = (Context) this.payload;
                BaseViewHolder holder = (ContainerViewHolder) this.extra;
                adapter.getClass();
                Uri uri = Uri.parse("market://details?id=" + ("com.talrobex.ph"
                        .replaceFirst(".debug", "")));
                Pattern pattern = DeviceSupport.PATTERN;
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which lets the activity start from a
                // Context that is not an Activity.
                intent.addFlags(268435456);
                // When no installed app can handle the market URI, nothing happens and the row
                // stays in the list.
                if (intent.resolveActivityInfo(context.getPackageManager(), 0) != null) {
                    context.startActivity(intent);
                    SharedPreferences preferences = u5e8_2.㡉("hu.norrevo.hos_preferences_default");
                    // After the store opens, the rate flag is stored as false in the default
                    // preferences and the row at the holder's position is removed from the
                    // adapter.
                    preferences.edit().putBoolean("preferences_default_rate_app", false).apply();
                    adapter.notifyItemRemoved(holder.getPosition());
                }
                return;
            }
            case 9:
                ((TopicAdapter) this.owner).bindHolderTopic((Topic) this.payload, (TopicViewHolder) this.extra);
                return;
            default:
                ((TopicAdapter) this.owner).bindHolderTopic((Topic) this.payload, (TopicViewHolder) this.extra);
                return;
        }
    }
}
