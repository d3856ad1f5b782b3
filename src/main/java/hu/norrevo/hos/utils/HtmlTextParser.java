/*
 * Turns forum HTML into spannable text along a single path: every styled parse variant ends in
 * convert. convert records image alt texts, runs Html.fromHtml with an image getter and the <st>
 * tag handler, and swaps plain URL spans for LinkSpans in the given colours; most variants then
 * trim trailing whitespace. The chosen image getter decides how images look: asset images are
 * drawn, and remote ones collapse to nothing or to grey boxes. addPreviewImage later edits such
 * text to put a Glide-loaded preview after a link. IMAGE_ALTS is the one piece of shared state,
 * filled by every parse. The remaining static helpers parse hsz_ comment ranges, clean addresses,
 * build request headers and map Volley errors to result codes.
 */
package hu.norrevo.hos.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.xml.sax.XMLReader;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.forum.request.ResultCode;
import app.metadata.MetaData;
import com.talrobex.misc.ConnectivityReceiver;
import loader.LoadState;
import loader.RequestHolder;
import loader.Slot;
import preview.PendingAction;
import preview.ReceiverHolder;
import preview.TargetHolder;
import spans.LinkSpan;
import spans.MenuItemWrapper;
import spans.PreviewSpan;
import spans.StrikeSpan;

/**
 * Turns the forum's HTML into styled text for text views, and holds the URL and header helpers
 * the requests share.
 */
public final class HtmlTextParser {

    public static final String CHARSET = "UTF-8";
    public static final String BASE_URL = "https://garrilia.hu";
    public static final String TAG = "HtmlTextParser";
    /** The forum sites: the main host and its sister sites, with or without the mobile prefix. */
    public static final String URL_REGEX =
            "^https?://(?:m\\.)?(?:prohardver|mobilarena|itcafe|gamepod|logout|fototrend|hardverapro)\\.hu";
    public static final String DEFAULT_PARSER = "html";
    public static final String DEFAULT_VALUE = "";
    /** Shown when an error carries no message of its own. */
    public static String defaultMessage = "Ismeretlen hiba";

    /**
     * Sent by createHeaders on every request, so the forum gets a mobile browser's identity.
     */
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";
    /** hsz_41-60: the first and last comment number of a page or a single comment. */
    private static final Pattern COMMENT_RANGE = Pattern.compile("/hsz_(\\d+)(?:-(\\d+))?\\.html?");
    /**
     * Matched case-insensitively against the whole absolute address. A query may follow the
     * extension, so ".../a.JPG?w=800" matches, while ".../a.png#top" does not.
     */
    private static final Pattern IMAGE_URL = Pattern.compile("(?i)^\\S+\\.(?:jpe?g|png|gif|webp|bmp)(?:\\?\\S*)?$");

    /** alt text of every image source met while parsing, for writing the HTML back. */
    private static final Map<String, String> IMAGE_ALTS = new ConcurrentHashMap<>();

    private HtmlTextParser() {
    }

    // ---- parsing ----

    /** Plain text of an HTML fragment (entities decoded, tags dropped). */
    public static String parse(String html) {
        return toPlainText(html);
    }

    public static String toPlainText(String html) {
        // A null fragment gives an empty string rather than throwing.
        if (html == null) {
            return "";
        }
        // Legacy mode separates block elements with blank lines. trim then removes them from both
        // ends.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    /** Styled text for a dialog message. */
    public static CharSequence parse(Context context, String html) {
        // With no getter, images are left to Html's default handling. With no link colours, links
        // stay plain URLSpans.
        return trimTrailing(convert(context, html, null, null, 0));
    }

    public static SpannableStringBuilder parse(String html, TextView textView, ColorStateList linkColors,
                                               int highlightColor, boolean trim) {
        return parse(html, textView, linkColors, highlightColor, trim, null);
    }

    public static SpannableStringBuilder parse(String html, TextView textView, ColorStateList linkColors,
                                               int highlightColor, boolean trim,
                                               @Nullable Html.ImageGetter imageGetter) {
        // Without a caller getter, only asset images are drawn; remote ones get the zero-size
        // drawable from LocalImageGetter.
        Html.ImageGetter getter = imageGetter != null ? imageGetter : new LocalImageGetter(textView.getContext());
        SpannableStringBuilder result = convert(textView.getContext(), html, getter, linkColors, highlightColor);
        // Only trailing whitespace is removed; leading blank lines stay.
        return trim ? trimTrailing(result) : result;
    }

    /**
     * Comment body. With showImages off, remote images are not loaded: each shows as a grey box,
     * which the caller links to its source.
     */
    public static SpannableStringBuilder parseWithImages(String html, TextView textView, ColorStateList linkColors,
                                                         int highlightColor, boolean showImages,
                                                         @Nullable Html.ImageGetter imageGetter) {
        Html.ImageGetter getter;
        if (showImages) {
            getter = imageGetter != null ? imageGetter : new LocalImageGetter(textView.getContext());
        } else {
            // With images off, the caller's getter is ignored, so no remote image is ever
            // requested.
            getter = new EmptyImageGetter(textView.getContext());
        }
        return trimTrailing(convert(textView.getContext(), html, getter, linkColors, highlightColor));
    }

    /** Signature or quoted text under a comment. */
    public static SpannableStringBuilder parseQuote(String html, TextView textView, ColorStateList linkColors,
                                                    int highlightColor, boolean trim) {
        return parse(html, textView, linkColors, highlightColor, trim);
    }

    /** HTML in the text view's own link colours; local images (smileys) are drawn. */
    public static SpannableStringBuilder parseHtml(TextView textView, String html) {
        return parse(html, textView, textView.getLinkTextColors(), textView.getHighlightColor(), true, null);
    }

    public static SpannableStringBuilder parseHtml(String html, TextView textView, ColorStateList linkColors,
                                                   int highlightColor, boolean trim) {
        return parse(html, textView, linkColors, highlightColor, trim, null);
    }

    public static void setHtmlText(TextView textView, SpannableStringBuilder text) {
        textView.setText(text, TextView.BufferType.SPANNABLE);
    }

    /** Sets the text and makes its links respond to taps. */
    public static void applyText(TextView textView, SpannableStringBuilder text) {
        textView.setText(text, TextView.BufferType.SPANNABLE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /** A scrolling view of the comment as it will look once sent. */
    public static View buildPreview(Context context, String html) {
        TextView textView = new TextView(context);
        // The padding is 16dp in pixels; at density 2.75 this gives round(44.0) = 44 px.
        int padding = Math.round(16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextIsSelectable(true);
        applyText(textView, parse(html, textView, textView.getLinkTextColors(), textView.getHighlightColor(), true));
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(textView);
        return scrollView;
    }

    /**
     * Puts a preview after the link, once: the linked image, or for a page the image it names for
     * previews (og:image and the like), read through the link-preview queue once the device is
     * online. A marked (later) preview loads at low priority. Text that can't be edited in place
     * is copied, and the view shows the copy. Returns whether one was added.
     */
    public static boolean addPreviewImage(TextView textView, LinkSpan link, Spannable text, boolean mark) {
        // -1 when the link span is no longer in this text, which the check below rejects.
        int end = text.getSpanEnd(link);
        String url = UrlUtils.toAbsoluteUrl(link.getURL());
        if (end < 0 || url == null) {
            return false;
        }
        // A preview occupies the two characters right after the link, so finding either of its
        // spans there means one was already added. This makes repeated calls for the same link
        // no-ops. Math.min keeps the range inside the text when the link ends the text.
        if (text.getSpans(end, Math.min(text.length(), end + 2), MenuItemWrapper.class).length > 0
                || text.getSpans(end, Math.min(text.length(), end + 2), PreviewSpan.class).length > 0) {
            return false;
        }
        Editable editable = text instanceof Editable ? (Editable) text : new SpannableStringBuilder(text);
        // The newline puts the image on its own line, and U+FFFC at end + 1 is the character the
        // image span replaces.
        editable.insert(end, "\n\uFFFC");
        final PreviewDrawable drawable = new PreviewDrawable();
        final MenuItemWrapper image = new MenuItemWrapper(drawable, url);
        image.view = textView;
        // The image span covers only the U+FFFC. The PreviewSpan covers the newline as well and is
        // the marker the duplicate check above looks for. The LinkSpan makes the image tap open
        // the same address in the link's colours.
        editable.setSpan(image, end + 1, end + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.setSpan(new PreviewSpan(url), end, end + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.setSpan(new LinkSpan(url, link.linkColors, link.highlightColor), end + 1, end + 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only a copy needs to be set on the view; an Editable was changed in place.
        if (editable != text) {
            textView.setText(editable, TextView.BufferType.SPANNABLE);
        }
        // Addresses that already name an image file are loaded directly, with no page lookup.
        if (IMAGE_URL.matcher(url).matches()) {
            loadPreview(textView, url, drawable, mark);
            return true;
        }
        Slot slot = new Slot();
        slot.listener = data -> {
            // The result is a page's metadata. A page that names no image leaves the 1x1 empty
            // drawable in place.
            if (data != null && !TextUtils.isEmpty(((MetaData) data).imageUrl)) {
                loadPreview(textView, ((MetaData) data).imageUrl, drawable, mark);
            }
        };
        LoadState loadState = new LoadState();
        // The load state is marked as loading before the request object that carries it is built.
        loadState.loading.set(true);
        TargetHolder target = new TargetHolder(new ReceiverHolder(url, textView, null, null), null);
        target.receiver = new ConnectivityReceiver(new PendingAction(1, target, new RequestHolder(slot, loadState)));
        textView.getContext().registerReceiver(target.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // true only means the placeholder was inserted; the image may never arrive.
        return true;
    }

    private static void loadPreview(final TextView view, String url, final PreviewDrawable drawable, boolean mark) {
        // LOW lets marked, later previews yield to images the reader is already looking at.
        Glide.with(view).load(url).priority(mark ? Priority.LOW : Priority.NORMAL)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The text area's width. Before layout, getWidth() is 0, and the max with
                        // 1 then clamps it to 1 px.
                        int maxWidth = Math.max(1, view.getWidth() - view.getPaddingLeft() - view.getPaddingRight());
                        int width = Math.max(1, resource.getIntrinsicWidth());
                        int height = Math.max(1, resource.getIntrinsicHeight());
                        if (width > maxWidth) {
                            // Scales the height in proportion to the width: an 1200x800 image with
                            // maxWidth 600 gets height 800*600/1200 = 400. The multiplication
                            // comes first so integer division doesn't lose the ratio.
                            height = height * maxWidth / width;
                            width = maxWidth;
                        }
                        drawable.setImage(resource, width, height);
                        // Relayout so the line grows to the image's height.
                        view.setText(view.getText());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // When Glide clears the resource, the drawable drops it and shrinks back
                        // to 1x1, so it never draws a recycled image.
                        drawable.setImage(null, 0, 0);
                    }
                });
    }

    private static SpannableStringBuilder convert(Context context, String html, @Nullable Html.ImageGetter getter,
                                                  @Nullable ColorStateList linkColors, int highlightColor) {
        // Null HTML gives an empty, still mutable builder, so callers can trim or set it
        // unchanged.
        if (html == null) {
            return new SpannableStringBuilder();
        }
        // Runs before fromHtml so alt texts are recorded whichever image getter is used.
        rememberAlts(html);
        Spanned spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, getter, new ForumTagHandler(context));
        SpannableStringBuilder result = new SpannableStringBuilder(spanned);
        if (linkColors != null) {
            // getSpans returns an array, so removing and adding spans inside the loop does not
            // change what is iterated.
            for (URLSpan span : result.getSpans(0, result.length(), URLSpan.class)) {
                // Existing LinkSpans already carry colours and are not wrapped again.
                if (span instanceof LinkSpan) {
                    continue;
                }
                int start = result.getSpanStart(span);
                int end = result.getSpanEnd(span);
                int flags = result.getSpanFlags(span);
                result.removeSpan(span);
                // The replacement keeps the original range and flags, so link boundaries behave as
                // they did before.
                result.setSpan(new LinkSpan(span.getURL(), linkColors, highlightColor), start, end, flags);
            }
        }
        return result;
    }

    private static void rememberAlts(String html) {
        // A cheap check that skips the jsoup parse for text without images. It is case-sensitive,
        // so "<IMG" tags are not recorded.
        if (!html.contains("<img")) {
            return;
        }
        Document document = Jsoup.parseBodyFragment(html);
        for (Element img : document.select("img[src][alt]")) {
            // Keyed by the raw src attribute, not the absolute address. If the same source appears
            // again, the later alt text overwrites the earlier one.
            IMAGE_ALTS.put(img.attr("src"), img.attr("alt"));
        }
    }

    private static SpannableStringBuilder trimTrailing(SpannableStringBuilder text) {
        int end = text.length();
        // "text\n \n" shrinks to "text". Spans that reach into the deleted tail are cut at the new
        // end.
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        if (end < text.length()) {
            text.delete(end, text.length());
        }
        return text;
    }

    /** The alt text of image sources met while parsing. */
    public static Map<String, String> imageAlts() {
        // This is the shared map itself, not a copy, so later parses keep changing it.
        return IMAGE_ALTS;
    }

    // ---- URLs ----

    /** Smileys and other images the app draws itself: no scheme and no leading slash. */
    public static boolean isLocalImage(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        // For example, "smile.gif" counts as local, while "/img/x.gif", "//cdn/x.gif" and
        // "data:..." do not.
        String s = source.toLowerCase(Locale.ROOT);
        return !(s.startsWith("http://") || s.startsWith("https://") || s.startsWith("//") || s.startsWith("/")
                || s.startsWith("data:"));
    }

    public static boolean isUrl(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String s = text.trim().toLowerCase(Locale.ROOT);
        return s.startsWith("http://") || s.startsWith("https://") || s.startsWith("www.") || s.startsWith("/");
    }

    public static boolean isValidUrl(String url) {
        String absolute = UrlUtils.toAbsoluteUrl(url);
        // The address is made absolute first, so relative paths pass. It must then use a network
        // scheme and contain something Patterns.WEB_URL finds.
        return absolute != null && URLUtil.isNetworkUrl(absolute) && Patterns.WEB_URL.matcher(absolute).find();
    }

    /** The overview page of a topic: the topic folder with no page in it. */
    public static boolean isOverallTopicUrl(String url) {
        return url != null && UrlUtils.isSummaryUrl(url);
    }

    private static int[] commentRange(String url) {
        if (url == null) {
            return null;
        }
        Matcher m = COMMENT_RANGE.matcher(url);
        if (!m.find()) {
            return null;
        }
        // "/hsz_41-60.html" gives {41, 60}, and "/hsz_12.html" gives {12, 12}. Digit runs beyond
        // the int range make parseInt throw NumberFormatException.
        int first = Integer.parseInt(m.group(1));
        int last = m.group(2) == null ? first : Integer.parseInt(m.group(2));
        return new int[]{first, last};
    }

    /** First and last comment number in a topic address (hsz_41-60), or null. */
    public static int[] parsePageNumbers(String url) {
        return commentRange(url);
    }

    public static int[] parseTopicIds(String url) {
        return commentRange(url);
    }

    public static int[] getCommentIds(String url) {
        return commentRange(url);
    }

    /** The topic address of the comments lower..upper (both one-based, inclusive). */
    public static String getRangeUrl(int lower, int upper, String url) {
        // getRangeUrl(41, 60, ".../tema/x/hsz_1-20.html") gives ".../tema/x/hsz_41-60.html". The
        // url must not be null, because it goes straight to the matcher.
        String range = "/hsz_" + lower + "-" + upper + ".html";
        if (COMMENT_RANGE.matcher(url).find()) {
            // Only the first range is replaced. The range text holds no $ or backslash, so it is
            // inserted literally.
            return COMMENT_RANGE.matcher(url).replaceFirst(range);
        }
        if (url.contains("/friss.html")) {
            // The latest-comments page, .htm or .html, gives way to the requested range.
            return url.replaceFirst("/friss\\.html?", range);
        }
        // With neither form present, the range is appended to the address, and a trailing slash is
        // dropped so no "//" appears.
        String base = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        return base + range;
    }

    /** The last path element of an address without its .html ending (hsz_12-12 of …/hsz_12-12.html). */
    public static String stripHtml(String url) {
        if (url == null) {
            return null;
        }
        String s = url;
        // The fragment goes first, so a '/' inside it is not taken as the last path separator.
        int hash = s.indexOf('#');
        if (hash >= 0) {
            s = s.substring(0, hash);
        }
        int slash = s.lastIndexOf('/');
        if (slash >= 0) {
            s = s.substring(slash + 1);
        }
        // ".../hsz_12-12.html#msg" gives "hsz_12-12"; an address with no slash is kept whole
        // before the ending is stripped.
        return s.replaceFirst("\\.html?$", "");
    }

    /** An address with surrounding blanks and its #fragment removed. */
    public static String cleanUrl(String url) {
        if (url == null) {
            return null;
        }
        String s = url.trim();
        int hash = s.indexOf('#');
        // Everything from the first '#' on is dropped, including an empty fragment.
        return hash >= 0 ? s.substring(0, hash) : s;
    }

    // ---- requests ----

    /** Browser-like headers for the forum; ajax adds the XMLHttpRequest marker. Each call gives a new map. */
    public static Map<String, String> createHeaders(boolean ajax) {
        // Each call returns a fresh mutable map, so a caller may add headers without affecting
        // other requests.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", USER_AGENT);
        headers.put("Accept-Language", "hu-HU,hu;q=0.9,en-US;q=0.8,en;q=0.7");
        if (ajax) {
            headers.put("Accept", "*/*");
            headers.put("X-Requested-With", "XMLHttpRequest");
        } else {
            headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        }
        return headers;
    }

    public static Map<String, String> defaultHeaders(boolean ajax) {
        return createHeaders(ajax);
    }

    /** The outcome an error stands for. */
    public static ResultCode errorType(VolleyError error) {
        // The order matters: Volley's NoConnectionError is a NetworkError, so it must be tested
        // before the NetworkError branch or it would map to ERROR_CONNECTION.
        if (error instanceof NoConnectionError) {
            return ResultCode.ERROR_NO_INTERNET;
        }
        if (error instanceof TimeoutError) {
            return ResultCode.ERROR_TIMEOUT;
        }
        if (error instanceof AuthFailureError) {
            return ResultCode.ERROR_EMAIL_PASSWORD;
        }
        if (error instanceof ServerError) {
            return ResultCode.ERROR_SERVER;
        }
        if (error instanceof NetworkError) {
            return ResultCode.ERROR_CONNECTION;
        }
        if (error instanceof ParseError) {
            return ResultCode.ERROR_SELECTOR;
        }
        // Null and any other error type fall through to the general load error.
        return ResultCode.ERROR_LOAD;
    }

    public static ResultCode extractMessage(VolleyError error) {
        return errorType(error);
    }

    // ---- helpers ----

    /** Handles the forum's own tags: &lt;st&gt; (written by the editor for struck text). */
    private static final class ForumTagHandler implements Html.TagHandler {
        private final Context context;

        ForumTagHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Only <st> is handled; every other unknown tag is left to Html's default of ignoring
            // it.
            if (context == null || !"st".equalsIgnoreCase(tag)) {
                return;
            }
            int length = output.length();
            if (opening) {
                // A zero-length mark stays at the opening position while the struck text is
                // appended after it.
                output.setSpan(new StrikeStart(), length, length, Spanned.SPAN_MARK_MARK);
            } else {
                StrikeStart[] marks = output.getSpans(0, length, StrikeStart.class);
                if (marks.length == 0) {
                    return;
                }
                // The last mark is the innermost one still open, so nested <st> pairs close in the
                // right order.
                StrikeStart mark = marks[marks.length - 1];
                int start = output.getSpanStart(mark);
                output.removeSpan(mark);
                // An empty <st></st> gets no span.
                if (start < length) {
                    output.setSpan(new StrikeSpan(context), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    private static final class StrikeStart {
    }

    /** Draws smileys and other local images from the app's assets (images/&lt;name&gt;). */
    private static final class LocalImageGetter implements Html.ImageGetter {
        private final Context context;

        LocalImageGetter(Context context) {
            this.context = context;
        }

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            if (isLocalImage(source)) {
                // Local sources are looked up under images/ in the assets, and the stream is
                // closed by try-with-resources.
                try (InputStream in = context.getAssets().open("images/" + source)) {
                    drawable = Drawable.createFromStream(in, source);
                } catch (Exception ignored) {
                    drawable = null;
                }
            }
            if (drawable == null) {
                // A zero-size transparent drawable, so an image that can't be drawn takes up no
                // space in the line.
                drawable = new ColorDrawable(0);
                drawable.setBounds(0, 0, 0, 0);
            } else {
                float density = context.getResources().getDisplayMetrics().density;
                // Asset sizes are treated as dp: a 20 px smiley at density 3 is drawn 60 px wide.
                drawable.setBounds(0, 0, Math.round(drawable.getIntrinsicWidth() * density),
                        Math.round(drawable.getIntrinsicHeight() * density));
            }
            return drawable;
        }
    }

    /** Draws remote images as a plain grey box (not loaded) and local ones as they are. */
    private static final class EmptyImageGetter implements Html.ImageGetter {
        private final Context context;
        private final LocalImageGetter local;

        EmptyImageGetter(Context context) {
            this.context = context;
            this.local = new LocalImageGetter(context);
        }

        @Override
        public Drawable getDrawable(String source) {
            if (isLocalImage(source)) {
                return local.getDrawable(source);
            }
            // A grey fill at alpha 0x40, about a quarter opacity, sized 48dp square, marks where
            // the remote image would be.
            Drawable box = new ColorDrawable(0x40808080);
            int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
            box.setBounds(0, 0, size, size);
            return box;
        }
    }

    /** Holds the preview image once it has loaded; empty until then. */
    private static final class PreviewDrawable extends android.graphics.drawable.LayerDrawable {
        private Drawable image;

        PreviewDrawable() {
            // LayerDrawable needs at least one layer; the transparent one is never drawn, because
            // draw is overridden.
            super(new Drawable[]{new ColorDrawable(0)});
            // The 1x1 start size gives the image span a non-zero size before the image loads.
            setBounds(0, 0, 1, 1);
        }

        void setImage(Drawable image, int width, int height) {
            this.image = image;
            if (image != null) {
                image.setBounds(0, 0, width, height);
                // The image and this drawable get the same bounds, so the span measures the
                // image's scaled size on the next layout.
                setBounds(0, 0, width, height);
            } else {
                setBounds(0, 0, 1, 1);
            }
            // invalidateSelf only redraws; growing the line needs the relayout that loadPreview
            // triggers.
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull android.graphics.Canvas canvas) {
            // Only the loaded image is drawn; before loading, or after it is cleared, nothing is
            // painted.
            if (image != null) {
                image.draw(canvas);
            }
        }
    }
}
