/*
 * Binds forum comments into list rows and feeds Glide's list preloader the image addresses found
 * in each comment's HTML. The constructor reads display flags from appearance preferences once.
 * The bind methods each fill one part of a CommentViewHolder from a Comment: badges, body, rank,
 * signature and time. bindBody parses the HTML into a span builder, can turn bare URLs into icon
 * links, makes remote images into links, adds link previews, and restores the collapsed state that
 * expandedStates keeps per comment id. highlightedNames grows as rows are bound, and a refresh
 * runnable is posted whenever it grows; reply, flag and restore hand work to the activity, a
 * dialog or the request queue.
 */
package app.comments.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.impl.u36e9_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.u5e8_2;
import com.bumptech.glide.request.target.Target;

import com.talrobex.misc.ConnectivityReceiver;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.CommentModels;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.data.models.TopicDetails;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.CommentSendMode;
import hu.norrevo.hos.ui.activities.ConfirmActionListener;
import hu.norrevo.hos.ui.activities.ActivityListeners;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;
import hu.norrevo.hos.ui.widget.ExpandableTextView;
import hu.norrevo.hos.ui.widget.RichTextView;
import hu.norrevo.hos.utils.DeviceSupport;
import hu.norrevo.hos.utils.HtmlImageGetter;
import hu.norrevo.hos.utils.HtmlTextParser;
import hu.norrevo.hos.utils.ThemeColors;
import hu.norrevo.hos.utils.TopicListRequest;

import java.util.Objects;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import recycler.Presenter;
import recycler.BaseViewHolder;

import alert.AlertDialogBuilder;

import text.links.BetterLinkMovement;

import spans.ColoredLinkSpan;
import spans.IconSpan;
import spans.LinkSpan;

import androidx.core.graphics.drawable.DrawableCompat;

import com.talrobex.misc.AppUtils;
import hu.norrevo.hos.utils.UrlUtils;

import app.settings.Logger2;
import app.settings.SettingsHelper;

import app.forum.request.ApiCallbackWrapper;
import app.forum.request.ForumRequests;

import app.ui.holder.CommentViewHolder;

import html.HtmlUtils;

import callbacks.ColorSelection;

public abstract class CommentListAdapter extends Presenter implements ListPreloader.PreloadModelProvider, ListPreloader.PreloadSizeProvider {

	/**
	 * Four threads per processor, counting at least two processors, capped at 32: one core gives
	 * 8, four give 16, sixteen give 64, which is capped to 32. bindBody uses it as the number of
	 * previews added before the mark flag turns on.
	 */
	public final static int THREAD_POOL_SIZE = Math.min(4 * Math.max(Runtime.getRuntime().availableProcessors(), 2), 32);

	public final boolean showSignature;
	public final boolean showTime;
	public final boolean showRank;
	/**
	 * getPreloadItems indexes this list by adapter position.
	 */
	public final ArrayList<Comment> items = new ArrayList<>();
	/**
	 * Keyed by comment id, not by list position; a missing key reads as collapsed.
	 */
	public final SparseBooleanArray expandedStates;
	/**
	 * Author and quoted names already shown highlighted; it only grows while the adapter lives, so
	 * a name highlighted once stays highlighted on later rows.
	 */
	public final HashSet<String> highlightedNames;
	public final SimpleDateFormat dateFormat;
	/**
	 * comments and commentsActivity hold the same activity instance.
	 */
	public final ActivityComments comments;
	public final int maxCollapsedLines;
	public final ActivityComments commentsActivity;
	/**
	 * Read by sendReply at the moment of the call, so changing it affects only replies opened
	 * afterwards.
	 */
	public boolean quoteEnabled;
	/**
	 * Shared by every bound body as its long-click handler, while each bind creates its own click
	 * handler.
	 */
	public final LinkClickHandler linkListener = new LinkClickHandler(this);

	/**
	 * The flags and the date format are fixed here, so later preference changes take effect only
	 * in a new adapter.
	 */
	public CommentListAdapter(ActivityComments comments) {
		this.comments = comments;
		this.commentsActivity = comments;
		this.expandedStates = new SparseBooleanArray();
		this.highlightedNames = new HashSet<>();
		final SharedPreferences prefs = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance");
		this.showRank = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preference_appearance_switch_rank", false);
		this.showSignature = prefs.getBoolean("preference_appearance_switch_signature", false);
		this.showTime = prefs.getBoolean("preferences_appearance_switch_time", false);
		final SharedPreferences appearancePrefs = SettingsHelper.appearancePrefs;
		this.dateFormat = new SimpleDateFormat("yyyy.MM.dd. HH:mm", Locale.getDefault());
		// Falls back to the expandable_max_lines resource when no line count is stored.
		this.maxCollapsedLines = prefs.getInt("preferences_appearance_text_collapse_max_lines_new", comments.getResources().getInteger(R.integer.expandable_max_lines));
	}

	/**
	 * True when the comment has no quoted name or its quoted id is 0, so both must be present for
	 * a quote to count.
	 */
	public static boolean isHidden(final Comment comment) {
		return (TextUtils.isEmpty(comment.getQuotedName()) || comment.getQuotedId() == 0);
	}

    /* Avatar betoltese */

	public static void loadAvatar(final Comment comment, final CommentViewHolder holder) {
		final ImageView avatar = holder.avatarView;
		final String urlAvatar = comment.getAuthorAvatarUrl();
		((RequestBuilder) Glide.with(avatar).load(UrlUtils.toAbsoluteUrl(urlAvatar)).apply(HtmlUtils.createRequest(R.drawable.vd_account_circle)).signature(DeviceSupport.getUrlHeaders(urlAvatar))).into(avatar);
		// The filter is set on every bind, so a recycled avatar never keeps a banned author's
		// grayscale: saturation 0 removes all color and 1 leaves the image unchanged.
		final boolean authorBanned = comment.isBanned();
		final int themeColor = ThemeColors.DEFAULT_VALUE;
		final ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(authorBanned ? 0.0f : 1.0f);
		final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
		avatar.setColorFilter(filter);
	}

	/**
	 * Both comparisons start from the constant, so a null rank or author gives false rather than
	 * an exception.
	 */
	public static boolean isModerator(final String author, final String rank) {
		return "MODERÁTOR".equals(rank) || ("PROHARDVER!").equals(author);
	}

	/**
	 * Edits ssb in place, skipping matches already covered by a URLSpan; each new link gets a 32
	 * by 32 tinted icon on an object character placed after it.
	 */
	public static void replaceUrlsWithLinks(final SpannableStringBuilder ssb, final TextView textView) {
		final Context context = textView.getContext();
		final Drawable d = u36e9_2.䀍(context, R.drawable.ic_insert_link_black_24dp);
		// The copy keeps the matcher's positions; offset maps them into ssb
		final SpannableStringBuilder original = new SpannableStringBuilder(ssb);
		final Matcher matcher = DeviceSupport.URL_PATTERN.matcher(original);
		int offset = 0;
		while (matcher.find()) {
			final Object[] spans1 = original.getSpans(matcher.start(), matcher.end(), URLSpan.class);
			// offset is the net length change made so far, mapping positions in the copy onto the
			// edited ssb.
			int start = matcher.start() + offset;
			int end = matcher.end() + offset;
			if (spans1.length == 0) {
				final ColorStateList stateList = ColorStateList.valueOf(ThemeColors.getLinkColor(context));
				LinkSpan linkSpan = new LinkSpan(matcher.group(), stateList, textView.getHighlightColor());
				ssb.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				Logger2.getInstance();
				final Drawable drawable = u5e8_2.ϓ(Objects.requireNonNull(d));
				drawable.setBounds(0, 0, 32, 32);
				DrawableCompat.setTintList(drawable, stateList);
				IconSpan icon = new IconSpan(drawable);
				int add;
				// Replace mode turns the whole URL into the word link plus the icon character; for
				// a 20-character URL at 10 to 30 with offset 0, add is -15, the new end is 15 and
				// the icon covers 14 to 15, and a later match at 40 in the copy maps to 25.
				if (PHApplication.shouldShowBadge() && u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_appearance_text_url_replace_to_link", false)) {
					ssb.replace(start, end, "link\uFFFC");
					add = 5 - matcher.group().length(); // "link" plus the object character is 5 chars
				} else {
					// Insert mode keeps the URL text and puts the icon character right after it,
					// growing ssb by one.
					ssb.insert(end, "\uFFFC");
					add = 1;
				}
				offset += add;
				// end is recomputed after the edit, so the icon span lands on the last character
				// of the replacement or on the inserted one.
				end = matcher.end() + offset;
				ssb.setSpan(icon, end - 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				Logger2.getInstance();
			}
		}
	}

	/**
	 * A non-empty rank equal to the topic_owner string wins at once; otherwise, including for a
	 * null rank, the topic details decide by name.
	 */
	public final boolean isOwnPost(final String nick, final String rank) {
		if (!TextUtils.isEmpty(rank) && TextUtils.equals(rank, PHApplication.instance.getString(R.string.topic_owner))) {
			return true;
		}
		return comments.getTopicDetailed().hasTopicOwnerName(nick);
	}

	/**
	 * Returns the absolute sources of the image spans in one comment's content, or an empty list
	 * when items is empty; a position beyond the list is logged and also yields an empty list.
	 */
	@Override
	public final ArrayList<String> getPreloadItems(final int position) {
		final ArrayList<String> imagesLinks = new ArrayList<>();
		if (items != null && !items.isEmpty()) {
			try {
				final SpannableString string = new SpannableString(items.get(position).getContent());
				final ImageSpan[] spans = (ImageSpan[]) u5e8_2.ஞ(string, ImageSpan.class);
				if (spans != null) {
					for (final ImageSpan span : spans) {
						final String imgSrc = UrlUtils.toAbsoluteUrl(span.getSource());
						imagesLinks.add(imgSrc);
					}
				}
			} catch (IndexOutOfBoundsException ex) {
				Logger2.getInstance();
				Logger2.logThrowable(ex);
			}
		}
		return imagesLinks;
	}

	/**
	 * How an image of a comment is preloaded while the list scrolls: by its address.
	 */
	@Override
	public final RequestBuilder getPreloadRequestBuilder(final Object url) {
		return Glide.with(comments).load((String) url);
	}

	/**
	 * Comment images are preloaded at their own size.
	 */
	@Override
	public final int[] getPreloadSize(final Object url, final int adapterPosition, final int perItemPosition) {
		return new int[]{Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL};
	}

	/**
	 * Restores one comment: the dialog message is the parsed content, left out when that content
	 * is empty, and confirming passes the single recover id to ConfirmActionListener.
	 */
	public final void showRestoreDialog(final Comment comment) {
		final String text = comment.getContent();
		final Set<String> commentIds = Collections.singleton(comment.getModeratorRecoverId());
		final AlertDialogBuilder builder = new AlertDialogBuilder(comments);
		builder.setTitle(R.string.recover);
		if (!TextUtils.isEmpty(text)) {
			builder.setMessage(HtmlTextParser.parse(comments, text));
		}
		builder.setPositiveButton(R.string.confirm, new ConfirmActionListener(comments, commentIds, 1));
		builder.create().show();
	}

	/**
	 * The off flag dims every part of the row first; the name styling then depends on owner,
	 * moderator and highlight status.
	 */
	public final void bindBadges(final Comment comment, final CommentViewHolder holder) {
		ThemeColors.setDimmed(holder.commentText, comment.isOff());
		ThemeColors.setDimmed(holder.expandableText, comment.isOff());
		ThemeColors.setDimmed(holder.headerView, comment.isOff());
		ThemeColors.setDimmed(holder.rankView, comment.isOff());
		ThemeColors.setDimmed(holder.premiumView, comment.isOff());
		ThemeColors.setDimmed(holder.avatarView, comment.isOff());
		ThemeColors.setDimmed(holder.signatureView, comment.isOff());
		ThemeColors.setDimmed(holder.timeView, comment.isOff());
		ThemeColors.setDimmed(holder.editedView, comment.isOff());
		ThemeColors.setDimmed(holder.newView, comment.isOff());
		ThemeColors.setDimmed(holder.alertView, comment.isOff());
		ThemeColors.setDimmed(holder.featuredLineView, comment.isOff());
		final boolean ownPost = isOwnPost(comment.getAuthorName(), comment.getAuthorRank());
		final boolean isModerator = isModerator(comment.getAuthorName(), comment.getAuthorRank());
		final boolean isShaded;
		// Moderators and names already in highlightedNames are shaded at once, without the rank
		// test.
		if (!isModerator && !highlightedNames.contains(comment.getAuthorName())) {
			// Ranks with more than one capital after the first letter are highlighted
			final String rank = comment.getAuthorRank();
			// The first letter is skipped and the rest is checked for capitals: a rank of ABC has
			// two after the first and is shaded, while a one-letter or empty rank never is.
			if (!TextUtils.isEmpty(rank) && rank.length() != 1) {
				int upperCount = 0;
				for (char c : rank.substring(1).toCharArray()) {
					if (Character.isUpperCase(c)) {
						upperCount++;
					}
				}
				isShaded = upperCount > 1;
			} else {
				isShaded = false;
			}
		} else {
			isShaded = true;
		}
		holder.headerCountView.setOffComment(comment.isOff());
		final boolean isAuthorMe = comment.isAuthorMe();
		holder.headerNameView.updateStyle(comment.isOff(), ownPost, isShaded, isAuthorMe);
		final boolean replyOwnPost = isOwnPost(comment.getQuotedName(), null);
		final boolean replyModerator = isModerator(comment.getQuotedName(), "") || highlightedNames.contains(comment.getQuotedName());
		holder.headerQuoteNameView.updateStyle(comment.isOff(), replyOwnPost, replyModerator, comment.isQuotedByMe());
		holder.headerQuoteCountView.setOffComment(comment.isOff());
		if (isShaded || replyModerator) {
			// add returns true only for a name not yet in the set, so a refresh is posted only
			// when the set really grew and not every time a known name is bound again.
			boolean needRefresh = isShaded && highlightedNames.add(comment.getAuthorName());
			// Reads as (replyModerator and the quoted name was added) or needRefresh, so the
			// quoted name joins the set only when it counts as a moderator.
			if (replyModerator && highlightedNames.add(comment.getQuotedName()) || needRefresh) {
				holder.headerCountView.post(new ScheduledRefreshRunnable(this, 1));
			}
		}
	}

	/**
	 * Builds and installs the whole comment body; the image and preview steps depend on
	 * preferences and on the connection type at bind time.
	 */
	public final void bindBody(final Comment comment, final CommentViewHolder holder) {
		final ExpandableTextView textView = holder.expandableText;
		final RichTextView bodyView = (RichTextView) textView.getTextView();
		final TopicDetails topic = comments.getTopicDetailed();
		final HtmlImageGetter imageGetter = holder.binder;
		final SharedPreferences appearancePrefs = SettingsHelper.appearancePrefs;
		final boolean loadImages;
		// Preview mode 1 always loads images, 2 loads them only off mobile data, and any other
		// value never does.
		if (SettingsAppearance.getPreviewMode() == 1) {
			loadImages = true;

		} else if (SettingsAppearance.getPreviewMode() == 2) {
			loadImages = !ConnectivityReceiver.isMobileConnected(PHApplication.instance);

		} else {
			loadImages = false;
		}

		final boolean showImages;
		if (loadImages && PHApplication.shouldShowBadge()) {
			// With an empty thread id the hidden-topics list cannot apply, so showImages stays
			// equal to loadImages.
			final String threadId = topic.getThreadId();
			// if empty => always show, latter always true.
			showImages = !TextUtils.isEmpty(threadId) ? !u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
					.getStringSet("preferences_appearance_image_hidden_topics", new HashSet<>()).contains(threadId) : loadImages;
		} else {
			showImages = loadImages;
		}
		final HashMap<?, ?> modelCache = CommentModels.registry;
		final String content;
		// In compact mode the edit note goes to editedView further down rather than being appended
		// to the body HTML.
		final boolean compactEdit = PHApplication.shouldShowBadge() && SettingsHelper.appearancePrefs.getBoolean("preferences_appearance_compact_edit", false);
		// Images use their high resolution source
		if (compactEdit) {
			// Each data-retina-url attribute is renamed to src, so the parser loads the
			// high-resolution address.
			String text = comment.getContent();
			if (!TextUtils.isEmpty(text)) {
				text = text.replace("data-retina-url", "src");
			}
			content = text;
		} else {
			final String text = comment.getContent();
			// The edit note is appended in italics; with no edit note nothing is added.
			content = (!TextUtils.isEmpty(text) ? text.replace("data-retina-url", "src") : text)
					+ (TextUtils.isEmpty(comment.getEdited()) ? "" : "<i>" + comment.getEdited() + "</i>");
		}

		final Context context = bodyView.getContext();
		SpannableStringBuilder spannable = HtmlTextParser.parseWithImages(content, bodyView, ColorStateList.valueOf(ThemeColors.getLinkColor(context)),
				bodyView.getHighlightColor(), showImages, imageGetter);
		if (PHApplication.shouldShowBadge() && u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
				.getBoolean("preferences_appearance_text_url_replace", false)) {
			Logger2.getInstance();
			final int length = spannable.length();
			replaceUrlsWithLinks(spannable, bodyView);
			if (length == spannable.length()) {
				Logger2.getInstance();
			} else {
				Logger2.getInstance();
			}
		}

		// Images run before previews, so the ColoredLinkSpans made here are what the preview loop
		// skips.
		final ImageSpan[] images = (ImageSpan[]) u5e8_2.ஞ(spannable, ImageSpan.class);

		if (images != null) {
			for (final ImageSpan image : images) {
				if (!HtmlTextParser.isLocalImage(image.getSource()) && !TextUtils.isEmpty(image.getSource())) {
					final int start = spannable.getSpanStart(image);
					final int end = spannable.getSpanEnd(image);
					final URLSpan[] urlSpans = spannable.getSpans(start, end, URLSpan.class);
					// A remote image with a source and no covering URLSpan becomes a link to its
					// own source.
					if (urlSpans == null || urlSpans.length <= 0) {
						spannable.setSpan(new ColoredLinkSpan(image.getSource(), ColorStateList.valueOf(ThemeColors.getLinkColor(context)), 0),
								start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
		if (PHApplication.shouldShowBadge()) {
			final SharedPreferences prefs = SettingsHelper.appearancePrefs;
			if (prefs.getBoolean("preferences_appearance_preview", false)) {
				final boolean onlyWifi = prefs.getBoolean("preferences_appearance_preview_wifi", true);
				if (!(onlyWifi && ConnectivityReceiver.isMobileConnected(context))) {
					// Every gate must pass: previews on, not Wi-Fi-only while on mobile data, and
					// for an off comment the off-comment preview setting also on.
					if (!(comment.isOff() && !prefs.getBoolean("preferences_appearance_preview_off", true))) {
						final LinkSpan[] links = (LinkSpan[]) u5e8_2.ஞ(spannable, LinkSpan.class);
						if (links != null) {
							Logger2.getInstance();
							final ArrayList<URLSpan> filteredSpans = new ArrayList<>();
							for (URLSpan linkSpan : links) {
								// ColoredLinkSpan instances are the image links made above and
								// never get a preview.
								if (!(linkSpan instanceof ColoredLinkSpan)) {
									try {
										final String link = UrlUtils.toAbsoluteUrl(linkSpan.getURL());
										// Tag pages on a fixed set of domains are skipped.
										if (link != null && link.matches(
												"^https?://(?:m\\.)?(?:prohardver|mobilarena|itcafe|gamepod|logout|fototrend|hardverapro)\\.hu/tag/\\S+\\.html?$")) {
											continue;
										}
										// Links into the current forum get no preview
										final Uri uri = Uri.parse(topic.getUrl(EventType.TOPIC));
										// forumPath is the topic URL path cut before its last
										// segment; for a path of /a/b/c.html it is /a/b/, and any
										// link containing it is skipped.
										final String forumPath = uri.getPath().substring(0, uri.getPath().indexOf(uri.getLastPathSegment()));
										if (linkSpan.getURL().contains(forumPath)) {
											continue;
										}
									} catch (Exception ignored) {
									}
									// A failure in the checks above, such as a topic without a
									// URL, is swallowed and the link goes on to the blacklist
									// test.
									boolean blocked = false;
									final ArrayList<String> filters = (ArrayList<String>) SettingsHelper.getBlacklist();
									for (String filter : filters) {
										// Each blacklist entry is compiled on every pass as a
										// case-insensitive regex and may match anywhere in the
										// URL; the first match blocks the link.
										final Pattern pattern = Pattern.compile(filter, Pattern.CASE_INSENSITIVE);
										final Matcher m = pattern.matcher(linkSpan.getURL());
										blocked = m.find();
										Logger2.getInstance();
										if (blocked)
											break;
									}
									// Only links whose absolute form contains a web URL are kept.
									if (!blocked) {
										final String link = UrlUtils.toAbsoluteUrl(linkSpan.getURL());
										if (link != null && Patterns.WEB_URL.matcher(link).find()) {
											filteredSpans.add(linkSpan);
										}
									}
								}
							}
							Logger2.getInstance();
							int maxImageIndex = 0;
							for (int i = 0; i < filteredSpans.size(); i++) {
								// The counter rises only when addPreviewImage returns true; with
								// THREAD_POOL_SIZE 16, the first 16 successful previews get mark
								// false and later ones get true.
								boolean mark = !(maxImageIndex < THREAD_POOL_SIZE);
								if (HtmlTextParser.addPreviewImage(bodyView, (LinkSpan) filteredSpans.get(i), spannable, mark))
									maxImageIndex++;
							}
						}
					}
				} else {
					Logger2.getInstance();
				}
			}
		}
		// Expand state
		final SparseBooleanArray expandStates = this.expandedStates;
		// The comment id, not the list position, keys the state, so it follows the comment when
		// rows move.
		final int position = comment.getId();
		textView.expandStates = expandStates;
		textView.positionKey = position;
		// Unseen ids default to collapsed; the view is given the shared array and its key so its
		// toggles are stored back for later binds.
		final boolean collapsed = expandStates.get(position, true);
		// Clears any animation left from the view's previous binding before the state is forced.
		textView.clearAnimation();
		textView.collapsed = collapsed;
		textView.indicator.updateState(collapsed);
		textView.setText(spannable);
		textView.setMaxCollapsedLines(maxCollapsedLines);
		final TextView edited = holder.editedView;
		// In compact mode the edit note has its br and p tags, bracket separators and newlines
		// removed before it is set as linked text; otherwise the view is cleared for reuse.
		if (compactEdit && !comment.getEdited().isEmpty()) {
			edited.setMovementMethod(LinkMovementMethod.getInstance());
			String html = comment.getEdited().replaceAll("</?br>|</?p.*?>|(\\s\\[|]\\s|\n)", "").trim();
			edited.setText(u36e9_2.㽨(html, 0));
		} else {
			edited.setText(null);
		}
		// Click listener
		final BetterLinkMovement movement = new BetterLinkMovement();
		// A fresh movement method is made on every bind, so handlers from a recycled row do not
		// carry over.
		bodyView.setMovementMethod(movement);
		final LinkClickHandler listener = new LinkClickHandler(this);
		final BetterLinkMovement sharedInstance = BetterLinkMovement.instance;
		if (movement == sharedInstance) {
			throw new UnsupportedOperationException("Setting a click listener on the instance returned by getInstance() is not supported to avoid memory leaks. Please use newInstance() or any of the linkify() methods instead.");
		}
		// Taps go to a LinkClickHandler made for this bind, long presses to the adapter's shared
		// linkListener.
		movement.linkHandler = listener;
		if (movement == sharedInstance) {
			throw new UnsupportedOperationException("Setting a long-click listener on the instance returned by getInstance() is not supported to avoid memory leaks. Please use newInstance() or any of the linkify() methods instead.");
		}
		movement.longClickListener = linkListener;
	}

	/**
	 * Posting through the main looper runs the refresh on the UI thread, whichever thread calls
	 * this.
	 */
	public final void scheduleNotify() {
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ScheduledRefreshRunnable(this, 0));
	}

	/**
	 * The rank is shown only when the setting is on and the rank is non-empty; otherwise the text
	 * is cleared so a recycled row shows no old rank.
	 */
	public final void bindRank(final Comment comment, final CommentViewHolder holder) {
		final RichTextView rank = holder.rankView;
		if (showRank && !TextUtils.isEmpty(comment.getAuthorRank())) {
			rank.setVisibility(View.VISIBLE);
			rank.setText(comment.getAuthorRank());
			rank.setOffComment(comment.isOff());
		} else {
			rank.setText(null);
			rank.setVisibility(View.GONE);
		}
		// For the user's own comments, a rank found in the fixed list is passed to
		// ActivityListeners.longClickListener; any other rank leaves it unchanged.
		if (comment.isAuthorMe()) {
			final String authorRank = comment.getAuthorRank();
			final HashSet<String> rankNames = Topic.offTopicNames;
			if (!TextUtils.isEmpty(authorRank)) {
				switch (authorRank) {
					case "friss újonc":
					case "addikt":
					case "Jómunkásember":
					case "nagyúr":
					case "csendes tag":
					case "tag":
					case "junior tag":
					case "legenda":
					case "kezdő":
					case "titán":
					case "lelkes újonc":
					case "újonc":
					case "őstag":
					case "veterán":
					case "aktív tag":
					case "félisten":
					case "senior tag":
					case "csendes újonc":
						ActivityListeners.longClickListener.setValue(comment.getAuthorRank());
						break;
					default:
						break;
				}
			}
		}
	}

	public final void bindSignature(final Comment comment, final CommentViewHolder holder) {
		// Shown only when the setting is on and the signature is non-empty; getAuthorSignature is
		// expected to be non-null.
		final boolean showSignature = this.showSignature && comment.getAuthorSignature().isEmpty() == Boolean.FALSE;
		final TextView signature = holder.signatureView;
		signature.setVisibility(showSignature ? View.VISIBLE : View.GONE);
		if (!showSignature) {
			signature.setText(null);
		} else {
			final ColorStateList stateList = ColorStateList.valueOf(ThemeColors.getLinkColor(comments));
			SpannableStringBuilder ssb = HtmlTextParser.parseQuote(comment.getAuthorSignature(), signature, stateList, signature.getHighlightColor(),
					false);
			if (PHApplication.shouldShowBadge() && u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
					.getBoolean("preferences_appearance_text_url_replace", false)) {
				replaceUrlsWithLinks(ssb, signature);
			}
			HtmlTextParser.setHtmlText(signature, ssb);
		}
	}

	public final void sendReply(final Comment comment) {
		// The reply URL is passed as quote text only when quoting is enabled; otherwise the editor
		// gets null.
		final String quotedText = quoteEnabled ? comment.getReplyUrl() : null;
		commentsActivity.openCommentEditor(comment, quotedText, CommentSendMode.SEND_REPLY);
	}

	public final void flagComment(final Comment comment, final int position) {
		// Without a network it shows the no-internet error and sends nothing.
		if (!ConnectivityReceiver.isNetworkAvailable(PHApplication.instance)) {
			AppUtils.showNoInternetError(comments);
			return;
		}
		// Queues a request to the comment's flag toggle URL with no extra headers; success goes
		// through ColorSelection with this comment and position, errors go to the activity.
		final ForumRequests requests = ForumRequests.instance;
		final String url = comment.getFlagToggleUrl();
		final ColorSelection callback = new ColorSelection(this, comment, position);
		final String absoluteUrl = UrlUtils.toAbsoluteUrl(url);
		final Map<String, String> headers = Collections.emptyMap();
		final ApiCallbackWrapper responseListener = new ApiCallbackWrapper(callback, 2);
		final ApiCallbackWrapper errorListener = new ApiCallbackWrapper(comments, 25);
		final TopicListRequest request = new TopicListRequest(0, absoluteUrl, responseListener, errorListener, headers, 0, true, absoluteUrl);
		PHApplication.instance.addToRequestQueue(request, "Private flagging", true);
	}

	public final void bindTime(final Comment comment, final CommentViewHolder holder) {
		final String time;
		// Absolute time uses the constructor's format; relative time is counted from now in
		// seconds and lowercased, so it stays as it is until the row is rebound.
		if (showTime) {
			time = dateFormat.format(comment.getDate());
		} else {
			CharSequence relativeTimeSpanString = DateUtils.getRelativeTimeSpanString(comment.getDate().getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
			relativeTimeSpanString = relativeTimeSpanString.toString().toLowerCase();
			time = (String) relativeTimeSpanString;
		}
		holder.timeView.setText(time);
	}

	/**
	 * Cancels any Glide load still pending for the row's inline images, using the application
	 * context, so a recycled row does not receive them.
	 */
	@Override
	public final void onViewRecycled(BaseViewHolder holder) {
		if (holder instanceof CommentViewHolder) {
			final CommentViewHolder commentHolder = (CommentViewHolder) holder;
			final HtmlImageGetter htmlImageGetter = commentHolder.binder;
			if (htmlImageGetter.target != null) {
				Glide.with(htmlImageGetter.getContext2().getApplicationContext()).clear(htmlImageGetter.target);
			}
		}
	}
}
