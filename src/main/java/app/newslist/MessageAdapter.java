/*
 * Feeds a RecyclerView with private-message rows plus a trailing status row that shows loading, an
 * error or the no-messages text. The public items and loadState fields are read on every count,
 * type and bind call, so they must be changed before the list is notified. onCreateViewHolder
 * builds a holder for the layout id that getItemViewType returns, and onBindViewHolder fills it
 * from the row's Topic. Only the row at selectedPosition is expanded with its action buttons,
 * whose listeners receive this adapter together with the row's Topic or position and a numeric
 * action code. The static bindMessageText builds a subtitle from a topic's badge and HTML origin
 * and can be applied to any TextView.
 */
package app.newslist;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.u4022_2;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import androidx.work.impl.u36e9_2;

import com.talrobex.isolated.R;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.HookMode;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.ui.fragments.section.FragmentPrivateMessages;
import hu.norrevo.hos.ui.widget.RichTextView;
import hu.norrevo.hos.utils.DeviceSupport;
import hu.norrevo.hos.utils.HtmlTextParser;
import hu.norrevo.hos.utils.ThemeColors;

import com.talrobex.misc.AppUtils;
import app.forum.request.ResultCode;
import app.ui.binding.CardBinding;
import app.ui.holder.ItemViewHolder;
import app.ui.holder.PlaceholderViewHolder;
import app.comments.ui.ItemActionTask;
import text.links.BetterLinkMovement;
import html.HtmlUtils;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseViewHolder;

import spans.RoundedBackgroundSpan;
import spans.CenteredImageSpan;

/**
 * Row binder for message topics: getTopicType always reports MESSAGE and isFavorite always returns
 * false.
 */
public final class MessageAdapter extends TopicRowBinder {

	/**
	 * fragment and host refer to the same FragmentPrivateMessages passed to the constructor.
	 */
	public final FragmentPrivateMessages fragment;
	public final FragmentPrivateMessages host;
	/** Errors of the rows' own requests (such as banning a user) are shown by the list screen. */
	public final com.android.volley.Response.ErrorListener errorListener;
	/**
	 * Message topics in display order; a message row's adapter position is its index here, and the
	 * status row sits at index items.size().
	 */
	public List<Topic> items = new ArrayList<>();
	/**
	 * Starts as DATA_LOADING, so a new adapter shows one loading row before any data arrives; OK
	 * removes the status row unless items is empty.
	 */
	public ResultCode loadState = ResultCode.DATA_LOADING;
	/**
	 * Position of the expanded row; NO_POSITION (-1) matches no row, so all rows start collapsed.
	 */
	public int selectedPosition = RecyclerView.NO_POSITION;
	/**
	 * Set during binding to the position of the row bound as expanded; it is not cleared when that
	 * row collapses again.
	 */
	public int lastSelectedPosition = RecyclerView.NO_POSITION;

	/**
	 * The host must also implement Response.ErrorListener, since the same object is stored as
	 * errorListener.
	 */
	public MessageAdapter(FragmentPrivateMessages host) {
		this.fragment = host;
		this.host = host;
		this.errorListener = host;
	}

	/**
	 * View types are layout resource ids, matching what getItemViewType returns.
	 */
	@NonNull @Override public final BaseViewHolder onCreateViewHolder(@NonNull RecyclerView parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		if (viewType == R.layout.list_item_message) {
			View view = inflater.inflate(R.layout.list_item_message, parent, false);
			// id always holds the last id looked up, so after a break it names the view that was
			// missing.
			int id;

			// Binds every required child; the first missing one is reported below
			missingId: {
				id = R.id.iv_avatar;
				AppCompatImageView avatarImage = (AppCompatImageView) u4022_2.ਪ(view, id);
				if (avatarImage == null) break missingId;

				id = R.id.iv_browser;
				AppCompatImageView browserImage = (AppCompatImageView) u4022_2.ਪ(view, id);
				if (browserImage == null) break missingId;

				id = R.id.iv_message_ban;
				AppCompatImageView banButton = (AppCompatImageView) u4022_2.ਪ(view, id);
				if (banButton == null) break missingId;

				id = R.id.ivMessageDelete;
				AppCompatImageView deleteImage = (AppCompatImageView) u4022_2.ਪ(view, id);
				if (deleteImage == null) break missingId;

				id = R.id.iv_message_notification;
				AppCompatImageView notificationImage = (AppCompatImageView) u4022_2.ਪ(view, id);
				if (notificationImage == null) break missingId;

				id = R.id.iv_message_undo;
				AppCompatImageButton undoImage = (AppCompatImageButton) u4022_2.ਪ(view, id);
				if (undoImage == null) break missingId;

				id = R.id.ivUserPage;
				AppCompatImageView userPageImage = (AppCompatImageView) u4022_2.ਪ(view, id);
				if (userPageImage == null) break missingId;

				id = R.id.llBadgeMessage;
				// This layout and ll_util_list_item_message are checked only for presence and are
				// not passed to CardBinding.
				if ((LinearLayout) u4022_2.ਪ(view, id) == null) break missingId;

				id = R.id.llButtons;
				LinearLayout buttonsLayout = (LinearLayout) u4022_2.ਪ(view, id);
				if (buttonsLayout == null) break missingId;

				id = R.id.ll_util_list_item_message;
				if ((LinearLayout) u4022_2.ਪ(view, id) == null) break missingId;

				id = R.id.text_view_badge;
				RichTextView badgeText = (RichTextView) u4022_2.ਪ(view, id);
				if (badgeText == null) break missingId;

				id = R.id.text_view_last_update_time;
				RichTextView lastUpdateTimeText = (RichTextView) u4022_2.ਪ(view, id);
				if (lastUpdateTimeText == null) break missingId;

				id = R.id.text_view_user_name;
				RichTextView userNameText = (RichTextView) u4022_2.ਪ(view, id);
				if (userNameText == null) break missingId;

				id = R.id.tv_subtitle;
				RichTextView subtitleText = (RichTextView) u4022_2.ਪ(view, id);
				if (subtitleText == null) break missingId;

				id = R.id.view_hooked;
				View hookedView = u4022_2.ਪ(view, id);
				if (hookedView == null) break missingId;

				ConstraintLayout root = (ConstraintLayout) view;
				CardBinding t = new CardBinding(root, avatarImage, browserImage, undoImage, userPageImage,
					notificationImage, banButton, deleteImage, buttonsLayout, badgeText, lastUpdateTimeText,
					userNameText, subtitleText, hookedView);
				ItemViewHolder holder = new ItemViewHolder(root);

				holder.item = t;
				return holder;
			}

			// Reached only through a break; getResourceName gives the full package:type/name of
			// the missing id.
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		} else if (viewType == R.layout.list_item_loading || viewType == R.layout.list_item_text_view) {
			View view = inflater.inflate(viewType, parent, false);
			return new PlaceholderViewHolder(view);
		} else {
			// Any view type other than the three layouts getItemViewType can return is rejected.
			throw new IllegalArgumentException();
		}
	}

	@Override
	public final int getItemCount() {
		// An empty list that loaded without error still shows one row, for the no-messages text.
		if (items.isEmpty() && loadState == ResultCode.OK) {
			return 1;
		}

		// Example: 5 items while loading gives 6 rows, the last being the loading row; 5 items in
		// state OK gives 5.
		return items.size() + (loadState == ResultCode.OK ? 0 : 1);
	}

	@Override
	public final int getItemViewType(int position) {
		// The footer is always at index items.size(). With an empty list in state OK, position
		// 0 lands here and gets the text layout.
		if (position == items.size()) {
			// Every state except DATA_LOADING, OK and error states alike, uses the text layout.
			return loadState == ResultCode.DATA_LOADING ? R.layout.list_item_loading : R.layout.list_item_text_view;
		}

		return R.layout.list_item_message;
	}

	@Override
	public final TopicType getTopicType() {
		return TopicType.MESSAGE;
	}

	@Override
	public final boolean isFavorite(Topic topic) {
		return false;
	}

	@Override
	public final void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {

		if (holder.viewType == R.layout.list_item_text_view) {
			PlaceholderViewHolder h = (PlaceholderViewHolder) holder;
			TextView error = (TextView) h.itemView.findViewById(R.id.text_view_util);
			// The listener is cleared first because a recycled holder may still carry a retry
			// listener from an earlier bind.
			error.setOnClickListener(null);

			// Position items.size() together with OK only occurs for an empty list, so this is the
			// no-messages case.
			if (position == items.size() && loadState == ResultCode.OK) {
				error.setText(R.string.no_message_to_display);
			} else {
				error.setText(app.garrilia.util.AppUtils.getErrorStringRes(loadState));

				// A null state gets the same click action (0) as the first group of ordinals
				// below.
				if (loadState == null) {
					error.setOnClickListener(new UserActionClickListener(this, position, 0));
				} else {
					// Retry actions depend on the state's position in the enum
					switch (loadState.ordinal()) {
						case 1:
						case 3:
						case 5:
						case 6:
						case 7:
						case 13:
							error.setOnClickListener(new UserActionClickListener(this, position, 0));
							break;

						case 9:
							error.setOnClickListener(new UserActionClickListener(this, position, 3));
							break;
					}
				}
			}

			return;
		}
		
		if (holder.viewType == R.layout.list_item_message) {
			ItemViewHolder viewHolder = (ItemViewHolder) holder;
			// Only the row equal to selectedPosition is expanded; every other row takes the
			// collapsed branch below.
			final boolean isActivated = position == selectedPosition;

			if (isActivated) {
				lastSelectedPosition = position;
			}

			Topic topic = items.get(position);

			// Topics of type HookMode.DEFAULT keep the divider's space but hide it (INVISIBLE, not
			// GONE).
			if (topic.getType() == HookMode.DEFAULT) {
				viewHolder.item.dividerView.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.item.dividerView.setVisibility(View.VISIBLE);
			}

			viewHolder.item.footerText.setText(topic.getTitleText());

			bindMessageText(viewHolder.item.subtitleText, topic, false);
			String f = topic.getTitleText();
			viewHolder.item.footerText.setText(f);

			// With no new comments the title is blank and both texts use the theme's secondary
			// text color; with, say, 3 new ones the title shows "3" and both texts use the error
			// color.
			if (topic.getNewComments() == 0) {
				viewHolder.item.titleText.setText(null);
				viewHolder.item.titleText.setTextColor(ThemeColors.resolveColorAttribute(viewHolder.itemView.getContext(), android.R.attr.textColorSecondary));
				viewHolder.item.bodyText.setTextColor(ThemeColors.resolveColorAttribute(viewHolder.itemView.getContext(), android.R.attr.textColorSecondary));
			}
			else {
				viewHolder.item.titleText.setText(String.valueOf(topic.getNewComments()));
				viewHolder.item.titleText.setTextColor(ThemeColors.getErrorColor());
				viewHolder.item.bodyText.setTextColor(ThemeColors.getErrorColor());
			}

			// An un-ignore link means the sender is ignored
			boolean ignored = !TextUtils.isEmpty(topic.getUrl(EventType.MESSAGE_UN_IGNORE));

			viewHolder.item.footerText.setTextColor(ignored ? Color.DKGRAY : ThemeColors.resolveColorAttribute(viewHolder.itemView.getContext(), android.R.attr.textColorPrimary));

			ColorMatrix matrix = new ColorMatrix();

			// Saturation 0 turns the avatar grayscale for ignored senders, while 1 leaves colors
			// unchanged; a filter is set on every bind, so a recycled view loses an earlier
			// grayscale.
			matrix.setSaturation(ignored ? 0 : 1);
			ColorMatrixColorFilter f2 = new ColorMatrixColorFilter(matrix);
			viewHolder.item.logoImage.setColorFilter(f2);
			viewHolder.item.bodyText.setText(topic.getLastUpdateTime());

			if (isActivated) {
				viewHolder.item.contentLayout.setVisibility(View.VISIBLE);
				viewHolder.item.shareImage.setVisibility(View.GONE);

				// menuButton appears only for ignored senders; the starImage visibility set here
				// is overridden below by whether a MESSAGE_IGNORE link exists.
				HtmlUtils.setVisible(viewHolder.item.menuButton, ignored);
				HtmlUtils.setVisible(viewHolder.item.starImage, !ignored);

				if (!TextUtils.isEmpty(topic.getUrl(EventType.MESSAGE_UN_IGNORE))) {
					viewHolder.item.footerText.setTextColor(Color.DKGRAY);
				}

				viewHolder.item.starImage.setVisibility(TextUtils.isEmpty(topic.getUrl(EventType.MESSAGE_IGNORE)) ? View.GONE : View.VISIBLE);
				viewHolder.item.closeImage.setVisibility(TextUtils.isEmpty(topic.getUrl(EventType.MESSAGE_DELETE)) ? View.GONE : View.VISIBLE);

				// Each handler receives this adapter plus the row's topic or position, so it acts
				// on the row as it was bound.
				viewHolder.item.closeImage.setOnClickListener(new ItemClickListener(this, topic, 0));
				viewHolder.item.starImage.setOnClickListener(new com.google.android.material.snackbar.u35d2(17, this, viewHolder));
				viewHolder.item.menuButton.setOnClickListener(new UserActionClickListener(this, position, 1));
				viewHolder.item.arrowImage.setOnClickListener(new UserActionClickListener(this, position, 2));

				// The open-in-browser icon shows only when PHApplication.shouldShowBadge() is
				// true, and only on the expanded row.
				viewHolder.item.iconImage.setVisibility(PHApplication.shouldShowBadge() ? View.VISIBLE : View.GONE);
				viewHolder.item.iconImage.setOnClickListener(new ItemClickListener(this, topic, 1));
			} else {
				// Collapsed rows drop the delete listener and hide the action area, so a recycled
				// expanded view shows no stale buttons.
				viewHolder.item.closeImage.setOnClickListener(null);
				viewHolder.item.contentLayout.setVisibility(View.GONE);
				viewHolder.item.iconImage.setVisibility(View.GONE);
			}

			// Glide is bound to the application instance rather than to the fragment, so the load
			// is not tied to the fragment's lifecycle.
			RequestManager creator = Glide.with(PHApplication.instance);

			creator
				.load(topic.getUrl(EventType.TOPIC_AVATAR))
				.apply(HtmlUtils.createRequest(R.drawable.vd_account_circle))
				.signature(DeviceSupport.avatarSignature(topic.getUrl(EventType.TOPIC_AVATAR)))
				.into(viewHolder.item.logoImage);

			// Click and long-click are set on every bind; the long-click handler gets the expanded
			// flag as it was at bind time.
			viewHolder.item.root.setOnClickListener(new ItemActionTask(this, topic, 3));
			viewHolder.item.root.setActivated(isActivated);

			viewHolder.item.root.setOnLongClickListener(new ItemLongClickListener(this, isActivated, position, 4));

			// Below API 26 (Android O) each of the five action buttons is passed its label string
			// through com.bumptech.glide.u5e8_2.䈷; newer versions skip this step.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				com.bumptech.glide.u5e8_2.䈷(viewHolder.item.starImage, PHApplication.instance.getText(R.string.user_ban));
				com.bumptech.glide.u5e8_2.䈷(viewHolder.item.menuButton, PHApplication.instance.getText(R.string.user_undo_ban));
				com.bumptech.glide.u5e8_2.䈷(viewHolder.item.closeImage, PHApplication.instance.getText(R.string.delete_comments));
				com.bumptech.glide.u5e8_2.䈷(viewHolder.item.arrowImage, PHApplication.instance.getText(R.string.user_datapage));
				com.bumptech.glide.u5e8_2.䈷(viewHolder.item.iconImage, PHApplication.instance.getText(R.string.open_in_browser));
			}
		}
	
	
	}

	/**
	 * Builds the text from up to three parts in order: badge icon, badge label, then state icon
	 * and parsed message. secured switches on clickable links and parses the raw HTML instead of
	 * the extracted text.
	 */
	public static void bindMessageText(TextView textView, Topic topic, final boolean secured) {
		SpannableStringBuilder content = new SpannableStringBuilder();
		// Resize images/glyphs depending on the text-size
		final int textSize = (int) (textView.getTextSize() * 0.95f);
		final Context context = textView.getContext();
		Drawable drawable = null;

		// Az különleges üzenet ikonja
		boolean hasSpecial = !TextUtils.isEmpty(topic.getBadge());

		if (hasSpecial) {
			// A badge containing U+FFFC must start with "c" or "t"; any other first letter leaves
			// badgeIcon null, and requireNonNull then throws.
			if (topic.getBadge().contains("\uFFFC")) {
				Drawable badgeIcon;
				boolean asF = topic.getBadge().startsWith("c");

				if (asF) {
					badgeIcon = u36e9_2.䀍(context, R.drawable.ic_baseline_pm_24);
				} else if (topic.getBadge().startsWith("t")) {
					badgeIcon = u36e9_2.䀍(context, R.drawable.ic_baseline_local_offer_flip_24);
				} else {
					badgeIcon = null;
				}

				Objects.requireNonNull(badgeIcon);
				Drawable wrapped = com.bumptech.glide.u5e8_2.ϓ(badgeIcon);
				DrawableCompat.setTint(wrapped, ThemeColors.resolveColorAttribute(context, android.R.attr.textColorPrimary));
				wrapped.setBounds(0, 0, textSize, textSize);
				content.append("\uFFFC", new CenteredImageSpan(wrapped), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				content.append(" ");
			}

			// A szöveg segédinformációja
			if (topic.getBadge().length() > 2) {
				int defaultColor = ThemeColors.DEFAULT_VALUE;
				RoundedBackgroundSpan bg;
				bg = new RoundedBackgroundSpan(Paint.Style.FILL, Color.parseColor("#ff5bb974"), textSize);

				if (content.length() > 0) {
					content.append(topic.getBadge().substring(2), bg, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					content.append(topic.getBadge(), bg, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				content.append(" ");
			}
		}

		// Az üzenet
		String html = topic.getOrigin();
		String a = html == null ? null : com.bumptech.glide.u12bc_2.ਲ(html)
			.text();

		// When a is judged blank, no part of the message is appended, neither the state icon nor
		// the text.
		if (!AppUtils.isBlank(a)) {
			BetterLinkMovement wtf;

			if (secured) {
				// One BetterLinkMovement is created on first use and shared by every secured
				// view.
				if (BetterLinkMovement.instance == null) {
					BetterLinkMovement.instance = new BetterLinkMovement();
				}
				wtf = BetterLinkMovement.instance;
			} else {
				wtf = null;
			}

			// Whenever message text is present these are reset, so a view reused with secured
			// false loses link handling.
			textView.setMovementMethod(wtf);
			textView.setClickable(secured);

			if (secured) {
				a = html;
			}

			// Each pattern needs at least one character before and after a word ending in a quote,
			// and (?s) lets it span line breaks. The first match wins, and archived or deleted
			// messages are also wrapped in <s> tags.
			if (html.matches("(?s).+iced[\"'].+")) {
				Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_snowflake_16dp);
				Objects.requireNonNull(icon);
				drawable = com.bumptech.glide.u5e8_2.ϓ(icon);
				DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.material_blue_400));
			} else if (html.matches("(?s).+uad-archived[\"'].+")) {
				Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_archive_24);
				Objects.requireNonNull(icon);
				drawable = com.bumptech.glide.u5e8_2.ϓ(icon);
				DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.material_orange_500));
				a = "<s>" + a + "</s>";
			} else if (html.matches("(?s).+deleted[\"'].+")) {
				Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_baseline_delete_24);
				Objects.requireNonNull(icon);
				drawable = com.bumptech.glide.u5e8_2.ϓ(icon);
				DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.material_red_500));
				a = "<s>" + a + "</s>";
			}

			// The state icon goes before the message text and has the same size as the badge icon.
			if (drawable != null) {
				drawable.setBounds(0, 0, textSize, textSize);
				content.append("\uFFFC", new CenteredImageSpan(drawable), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				content.append(" ");
			}

			// Links are colored with the theme's link color, and the view's own highlight color is
			// passed on.
			content.append(
				HtmlTextParser.parse(a, textView, ColorStateList.valueOf(ThemeColors.getLinkColor(context)), textView.getHighlightColor(), false)
			);
		}

		// A lone message icon with its trailing space shows nothing
		if ("c\uFFFC".equals(topic.getBadge())) {
			// Length 2 is exactly the placeholder character plus its space; any message text makes
			// the content longer and keeps the icon.
			if (content.length() == 2) {
				content = SpannableStringBuilder.valueOf("");
			}
		}

		// Visibility follows the content, so an empty result hides the view instead of showing
		// blank text.
		HtmlUtils.setVisible(textView, content.length() > 0);
		textView.setText(content);
	}
	
}
