/*
 * Dispatches view clicks to per-kind actions: the constructor captures a kind, a target (the
 * screen, adapter or holder that owns the action) and a value, and onClick casts both to the types
 * that kind expects before acting. Kinds cover category chips, composer formatting and smileys,
 * bell and topic links, login, comment navigation, user pages, banning a message sender, news
 * items, screenshots and copying edited text.
 */
package com.google.android.material.snackbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.comments.ui.OwnerViewHolder;
import app.forum.request.CategoryChips;
import app.forum.request.ForumRequests;
import app.fragments.BellsSheetFragment;
import app.fragments.ItemListAdapter;
import app.garrilia.util.AppUtils;
import app.newslist.BanUserCallback;
import app.newslist.MessageAdapter;
import app.newslist.NewsAdapter;

import com.bumptech.glide.u5e8_2;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.NewsItem;
import hu.norrevo.hos.data.models.SmileMap;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.data.models.TopicOwner;
import hu.norrevo.hos.ui.activities.ActivityNewComment;
import hu.norrevo.hos.ui.activities.ActivityUser;
import hu.norrevo.hos.ui.activities.IntPairHolder;
import hu.norrevo.hos.ui.fragments.login.FragmentLoginEntry;
import hu.norrevo.hos.ui.fragments.section.FragmentComments;
import hu.norrevo.hos.utils.DeviceSupport;

import java.util.List;

import spans.CodeSpan;
import spans.StrikeSpan;
import spans.ThemedUnderlineSpan;
import spans.TintSpan;

/**
 * Click listeners of the app, chosen by kind: each kind runs the click action of the screen that
 * created it (target) on its captured value.
 */
public final class u35d2 implements View.OnClickListener {

    public final int kind;
    public final Object target;
    /**
     * Its type depends on kind: a chip list, a login string, a comment, a topic, a view holder, a
     * pair, a news item, a Uri, a text view or a smiley key.
     */
    public final Object value;

    public u35d2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 1: {
                // A chip of the chosen path: it and the deeper chips go, and its level is offered again.
                CategoryChips chips = (CategoryChips) this.target;
                // removeViews drops the clicked chip and every later one: with 4 chips and the
                // third clicked, index is 2 and 4 - 2 = 2 views are removed, leaving the first
                // two.
                int index = chips.selectedGroup.indexOfChild(view);
                chips.selectedGroup.removeViews(index, chips.selectedGroup.getChildCount() - index);
                chips.showChips((List) this.value);
                return;
            }
            case 5: {
                // A format button: a lit one removes its span, an unlit one formats the selection.
                ActivityNewComment nc = (ActivityNewComment) this.target;
                // A lit button carries its applied span in its tag, so removing that span undoes
                // the formatting.
                if (view.getTag() != null) {
                    nc.tUnEditText.getText().removeSpan(((IntPairHolder) view.getTag()).value);
                } else if (view == nc.translateButton) {
                    // Translate and image buttons start their own flows and return before
                    // updateFormattingButtons, since they add or remove no span.
                    nc.showLinkDialog(null, true);
                    return;
                } else if (view == nc.imageButton) {
                    nc.collectionOwner.getMenu().performIdentifierAction(R.id.menu_new_comment_img_upload, 0);
                    return;
                } else {
                    // The span is chosen by identity against the composer's buttons; a button
                    // matching none of them falls through to StrikeSpan.
                    Object span = view == nc.boldButton ? new StyleSpan(Typeface.BOLD)
                            : view == nc.italicButton ? new StyleSpan(Typeface.ITALIC)
                            : view == nc.torWriter ? new ThemedUnderlineSpan(nc)
                            : view == nc.semanButton ? new TypefaceSpan("monospace")
                            : view == nc.struckWriter ? new StrikethroughSpan()
                            : view == nc.offButton ? new TintSpan(0)
                            : view == nc.codeButton ? new CodeSpan(nc) : new StrikeSpan(nc);
                    // Selection offsets are -1 when the field has no selection, so they are
                    // clamped to 0; a backwards selection (start 8, end 3) is reordered to 3..8
                    // below.
                    int start = Math.max(nc.tUnEditText.getSelectionStart(), 0);
                    int end = Math.max(nc.tUnEditText.getSelectionEnd(), 0);
                    // SPAN_INCLUSIVE_INCLUSIVE lets text typed at either edge of the range take
                    // the format too.
                    nc.tUnEditText.getText().setSpan(span, Math.min(start, end), Math.max(start, end), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                nc.updateFormattingButtons();
                return;
            }
            case 7: {
                // A bell row: the sheet closes and the bell's link opens.
                Pair bell = (Pair) this.value;
                // The adapter's data field holds the owning bell sheet, not the list of rows.
                BellsSheetFragment sheet = (BellsSheetFragment) ((ItemListAdapter) this.target).data;
                // The pair's first element is turned into an absolute URL before it is opened.
                DeviceSupport.openLink(sheet.requireActivity(), AppUtils.toAbsoluteUrl((String) bell.first), false);
                sheet.dismiss();
                return;
            }
            case 8:
                ((FragmentLoginEntry) this.target).attemptLogin((String) this.value);
                return;
            case 10:
                ((FragmentComments) this.target).scrollToCommentPosition(((Comment) this.value).getId());
                return;
            case 12:
                ActivityUser.start(view.getContext(), ((Comment) this.value).getQuotedUrl(), null);
                return;
            case 13: {
                // A smiley: its text replaces the selection of the composer.
                ActivityNewComment nc = (ActivityNewComment) ((app.comments.ui.SmileAndOwnerAdapter) this.target).items;
                Editable text = nc.tUnEditText.getText();
                int start = Math.max(nc.tUnEditText.getSelectionStart(), 0);
                int end = Math.max(nc.tUnEditText.getSelectionEnd(), 0);
                // The same clamping and reordering as the format buttons lets a backwards
                // selection be replaced too; the inserted text is looked up in SmileMap by the
                // captured key.
                text.replace(Math.min(start, end), Math.max(start, end), SmileMap.SMILES.get((String) this.value));
                return;
            }
            case 14: {
                OwnerViewHolder holder = (OwnerViewHolder) this.target;
                // The owner is read from the adapter's list at the holder's current position
                // rather than captured at bind time, so it follows moves in the list.
                TopicOwner owner = (TopicOwner) ((List) holder.adapter.items).get(holder.getAdapterPosition());
                ActivityUser.start(view.getContext(), owner.getUserPageUrl(), owner.getAvatarUrl());
                return;
            }
            case 15:
            case 16:
                DeviceSupport.openInBrowser(view.getContext(), ((Topic) this.value).getUrl(EventType.TOPIC));
                return;
            case 17: {
                // Ban: the sender's ignore link is requested, as the ban swipe action does.
                MessageAdapter adapter = (MessageAdapter) this.target;
                // The position is read at click time from the captured view holder and used both
                // to find the message and for the callback.
                int position = ((RecyclerView.ViewHolder) this.value).getAdapterPosition();
                String url = adapter.items.get(position).getUrl(EventType.MESSAGE_IGNORE);
                BanUserCallback callback = new BanUserCallback(adapter, view.getContext(), position, url, 0);
                // The request is built with the adapter's host and queued app-wide under the tag
                // "Ban user".
                PHApplication.instance.addToRequestQueue(ForumRequests.createPrivateMessagesRequest(url, callback, adapter.host), "Ban user", true);
                return;
            }
            case 18:
                ((NewsAdapter) this.target).presenter.openItem((NewsItem) this.value, true);
                return;
            case 2:
                // Snackbar action: open the saved screenshot in a viewer; no viewer, no action.
                try {
                    ((Activity) this.target).startActivity(new Intent(Intent.ACTION_VIEW, (Uri) this.value));
                } catch (Exception ignore) {
                }
                return;
            case 6: {
                // "Vágólapra" of the edit-before-send dialog: copies the edited text, the dialog
                // stays open.
                Context context = (Context) this.target;
                // The text is read at click time, so edits made after the dialog opened are
                // copied.
                String text = ((TextView) this.value).getText().toString();
                u5e8_2.ୡ(context, "comment", text, "Vágólapra másolva");
                return;
            }
            default:
                // The constructor does not check kind, so an unknown one fails only when clicked.
                throw new UnsupportedOperationException("click kind " + this.kind);
        }
    }
}
