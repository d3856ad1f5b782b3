/*
 * Shows a forum member's profile by downloading the profile page off the main thread, scraping it
 * into a UserInfo and binding that to the views. The static start methods build the intent,
 * onCreate wires the views and asks for the first load, and refreshUserInfo runs fetch and parse
 * on a single background thread, then posts the result to the main thread. On success the result
 * replaces userInfo and bind redraws everything; on failure a toast appears and the old data
 * stays. The two date-form flags and the intent's privateUrl live on the activity, so they survive
 * reloads.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.firebase.components.u35d2;
import com.talrobex.isolated.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import hu.norrevo.hos.utils.DeviceSupport;
import text.links.BetterLinkMovement;
import app.logging.HttpClientFactory;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A forum member's profile ("adatlap"): avatar, nick, rank, registration and last-seen times
 * (tap to switch between relative and absolute form), the other public data rows and the
 * introduction. Buttons: private message, edit own data (own profile only), open in the browser;
 * pull to reload. Started with the profile URL and, when known, the avatar URL.
 */
public class ActivityUser extends AppCompatActivity {

    /**
     * Intent extra keys read in onCreate; the avatar and private-message ones may be absent.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_AVATAR = "avatar";
    public static final String EXTRA_PRIVATE_URL = "privateUrl";

    /** Neutral constants read by merged callers before they use the class. */
    public static final int DEFAULT_INDEX = 0;
    public static final int FLAGS = 0;

    /**
     * One HTTP client and one worker thread are shared by every instance, so loads from several
     * profile screens queue up and run one at a time.
     */
    private static final OkHttpClient CLIENT = HttpClientFactory.createHttpClient().build();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Order matters: parse accepts a matching prefix, so longer patterns come first. "2023-05-01
     * 10:20" fails the first pattern for lack of seconds and matches the second; were "yyyy-MM-dd"
     * first, it would match and drop the time.
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy. MM. dd. HH:mm", "yyyy.MM.dd. HH:mm", "yyyy. MM. dd.", "yyyy.MM.dd."};

    /** The views of the screen. */
    public static final class Binding {
        public Toolbar toolbar;
        public SwipeRefreshLayout swipe;
        public ImageView avatar;
        public TextView nickText;
        public TextView rankText;
        public TextView registeredText;
        public TextView lastSeenText;
        public TextView detailsText;
        public TextView aboutText;
        public Button privateButton;
        public Button editButton;
        public Button browserButton;
    }

    /** What the profile page tells about the member. */
    public static final class UserInfo {
        public String profileUrl;
        public String nick;
        public String rank;
        public String avatarUrl;
        /**
         * Empty rather than null when the page has no private-message link, which is what bind
         * tests for.
         */
        public String privateUrl = "";
        public String aboutHtml;
        public Date registered;
        public Date lastSeen;
        /**
         * Keeps the page's row order for display; a repeated label overwrites the earlier value
         * but keeps its first position.
         */
        public final Map<String, String> details = new LinkedHashMap<>();

        public String getProfileUrl() {
            return profileUrl;
        }

        public String getPrivateUrl() {
            return privateUrl;
        }

        public Date getRegistered() {
            return registered;
        }

        public Date getLastSeen() {
            return lastSeen;
        }
    }

    public Binding binding;
    /**
     * Starts empty, so bind is never called on it before the first load replaces it.
     */
    public UserInfo userInfo = new UserInfo();
    public String privateUrl = "";
    /**
     * Per-date display form: false gives a relative span, true the dateFormat text. They stay on
     * the activity, so a reload keeps the chosen form.
     */
    public boolean registeredAbsolute;
    public boolean lastSeenAbsolute;
    /**
     * Used only for the absolute form shown to the user. Parsing uses DATE_PATTERNS with
     * Locale.ROOT.
     */
    public final DateFormat dateFormat = new SimpleDateFormat("yyyy. MM. dd. HH:mm", new Locale("hu", "HU"));
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written in onDestroy and read in posted callbacks, both on the main thread, so it needs no
     * synchronisation.
     */
    private boolean destroyed;

    /** Opens the profile at url; avatarUrl (may be null) shows until the page has loaded. */
    public static void start(Context context, String url, String avatarUrl) {
        Intent intent = new Intent(context, ActivityUser.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_AVATAR, avatarUrl);
        // Starting an activity from a non-activity context without a new task is rejected by
        // Android, so services or the application context get FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The logged-in user's own profile (the nickname saved at login). */
    public static void start(Context context, boolean own) {
        // An unsaved nickname gives "" here, and the URL is built all the same. Uri.encode escapes
        // spaces and non-ASCII letters in the nick.
        String nickname = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials")
                .getString("preferences_user_credentials_nickname", "");
        start(context, "https://garrilia.hu/tag/" + android.net.Uri.encode(nickname) + ".html", null);
    }

    /** A seller's or author's profile. */
    public static void openProfile(Context context, String url, String avatarUrl) {
        start(context, url, avatarUrl);
    }

    /** Opens a site page (e.g. an ad) outside the app, in the browser. */
    public static void openLink(Context context, String url, String unused) {
        // Hands the address to DeviceSupport; the third argument is not used.
        DeviceSupport.openLink(context, url, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Views are looked up once here; every later method reaches them through binding.
        Binding b = new Binding();
        b.toolbar = findViewById(R.id.toolbar_activity_user);
        b.swipe = findViewById(R.id.swipe_activity_user);
        b.avatar = findViewById(R.id.img_user_avatar);
        b.nickText = findViewById(R.id.tv_user_nick);
        b.rankText = findViewById(R.id.tv_user_rank);
        b.registeredText = findViewById(R.id.tv_user_registered);
        b.lastSeenText = findViewById(R.id.tv_user_last_seen);
        b.detailsText = findViewById(R.id.tv_user_details);
        b.aboutText = findViewById(R.id.tv_user_about);
        b.privateButton = findViewById(R.id.btn_user_private);
        b.editButton = findViewById(R.id.btn_user_edit);
        b.browserButton = findViewById(R.id.btn_user_browser);
        binding = b;

        b.toolbar.setTitle(R.string.user_profile);
        setSupportActionBar(b.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        b.toolbar.setNavigationOnClickListener(v -> finish());

        Intent intent = getIntent();
        // May be null; refreshUserInfo then stops and shows the load error without a request.
        userInfo.profileUrl = intent.getStringExtra(EXTRA_URL);
        String extraPrivate = intent.getStringExtra(EXTRA_PRIVATE_URL);
        // Kept apart from the parsed link, so a caller-supplied address still allows the
        // private-message button when the page has none.
        privateUrl = extraPrivate == null ? "" : extraPrivate;
        String avatarUrl = intent.getStringExtra(EXTRA_AVATAR);
        // Preview until the page loads; bind replaces it only if the page names an avatar.
        if (!TextUtils.isEmpty(avatarUrl)) {
            Glide.with(this).load(avatarUrl).into(b.avatar);
        }

        // a tap on either date switches it between relative and absolute; any other action opens the profile in the browser
        b.registeredText.setOnClickListener(new UserClickListener(this, 0));
        b.lastSeenText.setOnClickListener(new UserClickListener(this, 1));
        b.browserButton.setOnClickListener(new UserClickListener(this, 5));
        b.privateButton.setOnClickListener(new UserClickListener(this, 2));
        b.editButton.setOnClickListener(new UserClickListener(this, 4));
        // Passes true because the layout already shows its spinner on a pull.
        b.swipe.setOnRefreshListener(() -> refreshUserInfo(this, true));

        // The first load is not a pull, so refreshUserInfo turns the spinner on itself.
        refreshUserInfo(this, false);
    }

    @Override
    protected void onDestroy() {
        // Set before super so any result posted later is dropped instead of touching a finished
        // screen.
        destroyed = true;
        super.onDestroy();
    }

    /** Loads the profile page again; fromSwipe tells whether the pull-to-refresh spinner shows already. */
    public static void refreshUserInfo(ActivityUser activity, boolean fromSwipe) {
        final String url = activity.userInfo.profileUrl;
        if (TextUtils.isEmpty(url)) {
            activity.binding.swipe.setRefreshing(false);
            activity.showError();
            return;
        }
        if (!fromSwipe) {
            activity.binding.swipe.setRefreshing(true);
        }
        // The network call cannot run on the main thread. Only the main-thread callback below
        // touches views or userInfo.
        EXECUTOR.execute(() -> {
            UserInfo info = null;
            try {
                info = fetch(url);
            } catch (IOException | RuntimeException e) {
                android.util.Log.w("ActivityUser", "profile load failed: " + url, e);
            }
            final UserInfo result = info;
            activity.mainHandler.post(() -> {
                if (activity.destroyed) {
                    return;
                }
                activity.binding.swipe.setRefreshing(false);
                if (result == null) {
                    activity.showError();
                } else {
                    // The whole object is swapped, so fields missing from the new page do not
                    // carry over from the old one.
                    activity.userInfo = result;
                    activity.bind();
                }
            });
        });
    }

    private void showError() {
        Toast.makeText(this, R.string.user_load_failed, Toast.LENGTH_SHORT).show();
    }

    /** Downloads and reads the profile page. */
    public static UserInfo fetch(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            // A non-2xx status becomes an IOException carrying the code, handled like a network
            // failure by the caller.
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            // The page URL is the base URI, so absUrl in parse resolves relative avatar and link
            // addresses against it.
            return parse(Jsoup.parse(response.body().string(), url), url);
        }
    }

    /**
     * Reads the profile page: the nick from the first h1, the avatar from img.avatar or the
     * .user-face image, the data rows from the label/value cell pairs of the data table (rank,
     * registration, last visit and introduction among them; .rank and .about also count), and the
     * private message link from the first link into /privat/.
     */
    public static UserInfo parse(Document document, String url) {
        UserInfo info = new UserInfo();
        info.profileUrl = url;
        Element nick = document.selectFirst("h1");
        info.nick = nick != null ? nick.text() : null;
        Element rank = document.selectFirst(".rank");
        info.rank = rank != null ? rank.text() : null;
        Element avatar = document.selectFirst("img.avatar, .user-face img");
        info.avatarUrl = avatar != null ? avatar.absUrl("src") : null;
        // Each table row is a label cell then a value cell. The checks below go in order and the
        // first match wins; a row that matches none is kept as a plain detail.
        for (Element row : document.select("table tr")) {
            org.jsoup.select.Elements cells = row.select("th, td");
            // Rows with a single cell, such as section headings, carry no label/value pair.
            if (cells.size() < 2) {
                continue;
            }
            Element value = cells.get(1);
            // Drops a trailing colon and spaces: "Regisztráció: " becomes "Regisztráció", whose
            // lowercase form starts with "regisztr".
            String key = cells.get(0).text().replaceAll(":\\s*$", "").trim();
            String text = value.text().trim();
            String lower = key.toLowerCase(Locale.ROOT);
            if (lower.startsWith("regisztr")) {
                info.registered = parseDate(text);
            } else if (lower.contains("utolj") || lower.contains("utolsó")) {
                info.lastSeen = parseDate(text);
            } else if (lower.equals("rang") && info.rank == null) {
                info.rank = text;
            } else if (lower.startsWith("bemutatkoz")) {
                // Kept as HTML so links and formatting survive into bind.
                info.aboutHtml = value.html();
            } else {
                info.details.put(key, text);
            }
        }
        // Runs after the table, so an .about block overrides an introduction row.
        Element about = document.selectFirst(".about");
        if (about != null) {
            info.aboutHtml = about.html();
        }
        Element privateLink = document.selectFirst("a[href*=/privat/]");
        info.privateUrl = privateLink != null ? privateLink.absUrl("href") : "";
        return info;
    }

    public static Date parseDate(String text) {
        for (String pattern : DATE_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
                // Strict parsing rejects values such as month 13 instead of rolling them into the
                // next year.
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        // Text that matches no pattern gives null, which timeText shows as empty.
        return null;
    }

    private CharSequence timeText(Date date, boolean absolute) {
        if (date == null) {
            // An unknown date leaves the label with an empty value instead of failing.
            return "";
        }
        // The 1000 ms resolution lets recent times read in seconds or minutes, for example "5
        // minutes ago", rather than being rounded to days.
        return absolute ? dateFormat.format(date)
                : DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(), 1000L);
    }

    /** Shows userInfo. */
    public void bind() {
        Binding b = binding;
        UserInfo info = userInfo;
        // A profile without a nick keeps the generic title.
        b.toolbar.setTitle(TextUtils.isEmpty(info.nick) ? getString(R.string.user_profile) : info.nick);
        b.nickText.setText(info.nick);
        b.rankText.setText(info.rank);
        // Rank comes from either .rank or the table; the line is hidden when both are missing.
        b.rankText.setVisibility(TextUtils.isEmpty(info.rank) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(info.avatarUrl)) {
            Glide.with(this).load(info.avatarUrl).into(b.avatar);
        }
        b.registeredText.setText(getString(R.string.registeredV, timeText(info.getRegistered(), registeredAbsolute)));
        b.lastSeenText.setText(getString(R.string.lastSeenV, timeText(info.getLastSeen(), lastSeenAbsolute)));
        // Joins the leftover rows as "label: value" lines in page order, for example "Város:
        // Pécs\nNem: férfi"; with no rows the view is hidden.
        StringBuilder details = new StringBuilder();
        for (Map.Entry<String, String> row : info.details.entrySet()) {
            if (details.length() > 0) {
                details.append('\n');
            }
            details.append(row.getKey()).append(": ").append(row.getValue());
        }
        b.detailsText.setText(details);
        b.detailsText.setVisibility(details.length() == 0 ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(info.aboutHtml)) {
            b.aboutText.setVisibility(View.GONE);
        } else {
            b.aboutText.setVisibility(View.VISIBLE);
            b.aboutText.setText(HtmlCompat.fromHtml(info.aboutHtml, HtmlCompat.FROM_HTML_MODE_COMPACT));
            // A tapped link opens through the screen's link listener, in the app or in the browser.
            BetterLinkMovement movement = new BetterLinkMovement();
            movement.longClickListener = new u35d2(this, 0);
            b.aboutText.setMovementMethod(movement);
        }
        String ownNick = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials")
                .getString("preferences_user_credentials_nickname", null);
        // Case-insensitive, so "Kata" and "kata" count as the same member; with no saved nickname
        // no profile counts as one's own.
        boolean own = ownNick != null && ownNick.equalsIgnoreCase(info.nick);
        // Edit shows only on one's own profile and only if a click listener is attached.
        b.editButton.setVisibility(own && b.editButton.hasOnClickListeners() ? View.VISIBLE : View.GONE);
        // By precedence the button hides on one's own profile, when neither the page nor the
        // intent gave an address, or when it has no listener; otherwise it shows.
        b.privateButton.setVisibility(own || TextUtils.isEmpty(info.getPrivateUrl()) && TextUtils.isEmpty(privateUrl)
                || !b.privateButton.hasOnClickListeners() ? View.GONE : View.VISIBLE);
    }
}
