/*
 * Shows a listing or topic page. onCreate takes the page URL from the intent's data URI, from a
 * serialized Listing or from a Topic, fills the views the intent already covers, and queues a
 * request whose reply comes back to onResponse or onErrorResponse. onResponse reads the returned
 * HTML document and fills only the views that are still empty, plus the content text, image pager,
 * seller message link, favourite link and comments button, then rebuilds the options menu. The
 * menu actions and click listeners read item, sellerUrl and favouriteUrl, which that parsing sets,
 * so until the reply arrives those values are blank or null.
 */
package hu.norrevo.hos.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.talrobex.misc.AppUtils;
import com.talrobex.misc.SourceViewModel;
import com.talrobex.isolated.R;

import app.settings.Logger2;
import app.settings.SettingsHelper;
import dialogs.DialogBuilder;
import dialogs.ProgressDialog;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import app.forum.request.Credentials;
import app.forum.request.ForumRequests;
import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.Listing;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.utils.DeviceSupport;
import hu.norrevo.hos.utils.HtmlImageGetter;
import hu.norrevo.hos.utils.HtmlTextParser;
import hu.norrevo.hos.utils.RotationHandler;
import hu.norrevo.hos.utils.ThemeColors;
import hu.norrevo.hos.utils.TopicListRequest;
import html.HtmlUtils;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import org.jsoup.select.Elements;
import hu.norrevo.hos.utils.UrlUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import me.relex.circleindicator.CircleIndicator;

/**
 * Acts as its own listener for the detail-page request; onResponse gets the body as an Object and
 * casts it to String.
 */
public class ActivityHwDetail extends BaseActivity implements Response.Listener {
    public static final int NO_FLAGS = 0;

    public TextView titleView;
    public TextView contentView;
    public TextView usernameView;
    public TextView ratingView;
    public TextView priceView;
    public TextView conditionView;
    public ViewPager imagePager;
    public CircleIndicator indicator;
    public Button commentsButton;
    public TextView otherView;
    public ImageView userImage;
    public Toolbar toolbar;
    /**
     * Carries the page URL in every entry mode; the member URL and avatar can be filled in later
     * from the parsed page.
     */
    public Listing item;
    /**
     * Relative link taken from the page. The private-message menu action appends it to the site's
     * base address and refuses to act while it is blank.
     */
    public String sellerUrl;
    /**
     * True when the activity opened from a data URI or a Topic. onResponse then reads the username
     * and rating from the topic layout instead of the listing layout.
     */
    public boolean isTopic;
    /**
     * Relative favourite link. It is null until parsed, and it is set back to null when the topic
     * is already among the stored favourites. The favourites menu entry is enabled only while it
     * is non-empty.
     */
    public String favouriteUrl;
    /**
     * Default comments action that opens the reply form for the page URL. onResponse may swap the
     * button's listener for a first-reply variant, and onActivityResult restores this one.
     */
    public View.OnClickListener commentsClickListener;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a result for request code 132, the default listener and label are restored and
        // then triggered at once, so the reply form opens without a second tap.
        if (requestCode == 132 && resultCode == RESULT_OK) {
            commentsButton.setOnClickListener(commentsClickListener);
            commentsButton.setText(R.string.comments);
            commentsClickListener.onClick(commentsButton);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login the activity restarts the init screen in a cleared task and returns
        // before any view is inflated.
        if (!Credentials.isLoggedIn()) {
            AppUtils.makeErrorToast(this, "Nem vagy bejelentkezve!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, ActivityInit.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        Bundle args = getIntent().getExtras();

        setContentView(R.layout.activity_hwitem_detail);
        applyStatusBarColor();
        setupAdView();

        toolbar = findViewById(R.id.toolbar_activity_hwitem_detail);
        titleView = findViewById(R.id.tv_activity_title);
        contentView = findViewById(R.id.tv_activity_content);
        usernameView = findViewById(R.id.tvUsername);
        ratingView = findViewById(R.id.tvRating);
        priceView = findViewById(R.id.tvPrice);
        conditionView = findViewById(R.id.tvCondition);
        otherView = findViewById(R.id.tvOther);
        imagePager = findViewById(R.id.view_pager_activity_hwitem_images);
        userImage = findViewById(R.id.img_user);
        commentsButton = findViewById(R.id.btnComments);
        indicator = findViewById(R.id.view_pager_activity_hwitem_indicator);

        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);

        // Stays hidden until onResponse has parsed the page and decided whether replies are
        // possible.
        commentsButton.setVisibility(View.GONE);
        Uri data = getIntent().getData();
        // A data URI means the activity was opened from a link. Only the URL is known, so the
        // title and user fields stay empty for onResponse to fill.
        if (data != null) {
            item = new Listing();
            item.setUrl(data.toString());
            isTopic = true;
            loadDetailPage(item.getUrl());
            commentsClickListener = v -> openReplyPage(item.getUrl());
        } else {
            if (args == null)
                throw new RuntimeException("Arguments cannot be null!");

            // A Listing extra takes priority. A Topic extra is used only when no Listing is
            // present, and having neither throws.
            item = (Listing) args.getSerializable("item");
            if (item == null) {
                Topic topic = (Topic) args.getSerializable("topic");
                if (topic == null)
                    throw new RuntimeException("Arguments must be an item or a topic!");

                item = new Listing();
                item.setUrl(topic.getUrl(EventType.TOPIC));
                titleView.setText(topic.getTitleText());
                loadDetailPage(topic.getUrl(EventType.TOPIC));
                commentsClickListener = v -> openReplyPage(topic.getUrl(EventType.TOPIC));
                isTopic = true;
            } else {
                // A Listing already carries title, member, rating and price. Because these views
                // are non-empty, onResponse skips re-reading them.
                titleView.setText(item.getTitle());
                loadAvatar();
                usernameView.setText(item.getMember());
                ratingView.setText(item.getRating());
                ratingView.setOnClickListener(v -> openSellerProfile());
                userImage.setOnClickListener(v -> openSellerProfile());
                priceView.setText(item.getPrice());
                conditionView.setText("");
                loadDetailPage(item.getUrl());
                commentsClickListener = v -> openReplyPage(item.getUrl());
            }
        }

        commentsButton.setOnClickListener(commentsClickListener);
        commentsButton.setText(R.string.comments);
        // Both avatar and username open the profile. This needs item's member URL, which may only
        // be known after onResponse.
        userImage.setOnClickListener(v -> openSellerProfile());
        usernameView.setOnClickListener(v -> openSellerProfile());

        final SourceViewModel sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);

        sourceViewModel.getSource().observe(this, new ConnectionStateObserver(this, 2));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_hwdetail, menu);
        MenuItem item = menu.findItem(R.id.menu_add_to_favourites);
        item.setVisible(true);
        // Before the page loads favouriteUrl is null, so the entry starts disabled.
        // invalidateOptionsMenu at the end of onResponse re-runs this check.
        item.setEnabled(!TextUtils.isEmpty(favouriteUrl));
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.menu_privates) {
            if (AppUtils.isBlank(sellerUrl)) {
                AppUtils.makeErrorToast(this, AppUtils.sanitizeForToast(getString(R.string.internal_error)),
                        Toast.LENGTH_SHORT).show();
                return false;
            }

            Intent intent = ActivityNewComment.createIntent(this, CommentSendMode.SEND_PRIVATE, 8);
            // Example: a sellerUrl of "/x/listaz.php?uadid=42" becomes the base address plus
            // "/x/kuld.php?own_id=42&own_type=uad". Every "listaz" and "uadid" in the string is
            // replaced, not only the first.
            String replyUrl = "https://hardverapro.hu" + sellerUrl;
            // Listing links are turned into the private message form of the same listing
            if (replyUrl.contains("listaz.php?")) {
                replyUrl = replyUrl.replace("listaz", "kuld").replace("uadid", "own_id");
                replyUrl += "&own_type=uad";
            }
            intent.putExtra("EXTRA_URL", replyUrl);
            startActivity(intent);
            // Returns false even after starting the message screen.
            return false;
        } else if (itemId == R.id.menu_browser) {
            DeviceSupport.openInBrowser(this, item.getUrl(), true);
            return true;
        } else if (itemId == R.id.menu_add_to_favourites) {
            DialogBuilder dialogBuilder = new DialogBuilder(this);
            dialogBuilder.setMessage(getString(R.string.add_to_favourites) + "...");
            dialogBuilder.showProgress();
            dialogBuilder.cancelable = false;
            dialogBuilder.cancelOnTouch = false;
            ProgressDialog progressDialog = new ProgressDialog(dialogBuilder);
            progressDialog.show();

            // Two separate HwDetailListener instances, each holding the progress dialog, serve as
            // the success and error callbacks of the add-favourite request.
            ForumRequests.addFavourite("https://hardverapro.hu" + favouriteUrl,
                    new HwDetailListener(this, progressDialog),
                    new HwDetailListener(this, progressDialog));
            return true;
        }

        return false;
    }

    public final void openSellerProfile() {
        if (AppUtils.isBlank(item.getMemberUrl())) {
            AppUtils.makeErrorToast(this, AppUtils.sanitizeForToast(getString(R.string.internal_error)),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The stored member URL is relative, so the site's base address is prepended.
        ActivityUser.openProfile(this, "https://hardverapro.hu" + item.getMemberUrl(), null);
    }

    private void openReplyPage(String url) {
        Intent intent = ActivityNewComment.createIntent(this, CommentSendMode.SEND_NEW, 8);
        intent.putExtra("EXTRA_URL", url);
        startActivity(intent);
    }

    @Override
    public final void onErrorResponse(VolleyError result) {
        super.onErrorResponse(result);

        // The reply can arrive after the activity has finished; the guard keeps the views from
        // being touched then.
        if (!AppUtils.isActivityValid(this))
            return;

        findViewById(R.id.progress).setVisibility(View.GONE);
    }

    public final void loadDetailPage(String url) {
        // This activity is passed as both response and error listener, so the reply lands in
        // onResponse or onErrorResponse.
        TopicListRequest request = new TopicListRequest(0, url, this,
                this, Collections.emptyMap(), 0, true, url);
        PHApplication.instance.addToRequestQueue(request, "Get hwitem detail page", true);
    }

    public final void loadAvatar() {
        // The avatar URL is made absolute. The same avatar value is passed to
        // DeviceSupport.getAvatarTransform to build the Glide signature. Until the image loads,
        // the request built from the account-circle drawable is applied.
        Glide.with(this)
                .load(UrlUtils.toAbsoluteUrl(item.getMemberAvatar()))
                .apply(HtmlUtils.createRequest(R.drawable.vd_account_circle))
                .signature(DeviceSupport.getAvatarTransform(item.getMemberAvatar()))
                .into(userImage);
    }

    @Override
    public final void onResponse(Object object) {
        String result = (String) object;
        if (!AppUtils.isActivityValid(this))
            return;

        // The progress view is hidden even when the body is empty; an empty body leaves every
        // field as it was.
        findViewById(R.id.progress).setVisibility(View.GONE);
        if (TextUtils.isEmpty(result))
            return;

        try {
            Element document = com.bumptech.glide.u12bc_2.ਲ(result);
            // If either container is missing, this throws and the outer catch skips all remaining
            // parsing; invalidateOptionsMenu still runs.
            Element main = document.selectFirst("#middle")
                    .selectFirst("#center");

            // The title is read from the page only when the intent did not supply one.
            if (TextUtils.isEmpty(titleView.getText())) {
                try {
                    titleView.setText(main.selectFirst(".uad > .uad-content-block").text());
                } catch (Exception e) {
                    Logger2.getInstance().logVerbose("Title not found");
                }
            }

            if (TextUtils.isEmpty(usernameView.getText())) {
                Element userBlock = main.selectFirst("div.uad-content-block.uad-time-location.align-items-center > table > tbody");
                if (isTopic) {
                    try {
                        usernameView.setText(userBlock.selectFirst("a").text());
                    } catch (Exception e) {
                        Logger2.getInstance().logInfo("Username not found");
                    }

                    // The rating text sits in the parent of the rating badge
                    Node rating = userBlock == null ? null : userBlock.selectFirst(".uad-rating.uad-rating-positive");
                    try {
                        // Example: a parent text of "15 értékelés" becomes "15", because the first
                        // run of whitespace followed by that word is removed.
                        ratingView.setText(((Element) rating.parentNode()).text()
                                .replaceFirst("\\s+értékelés", ""));
                    } catch (Exception e) {
                        Logger2.getInstance().logVerbose("Rating not found");
                    }
                } else {
                    try {
                        // For listings the user data is held by the parent of the block
                        userBlock = (Element) userBlock.parentNode();
                        usernameView.setText(userBlock.children().get(0).text());
                    } catch (Exception e) {
                        Logger2.getInstance().logVerbose("Username not found - 2");
                    }

                    try {
                        ratingView.setText(userBlock.children().get(1).text());
                    } catch (Exception e) {
                        Logger2.getInstance().logVerbose("Rating not found -2");
                    }
                }

                try {
                    item.setMemberUrl(userBlock.selectFirst("a").attr("href"));
                    // Example: ".../small/a.jpg" becomes ".../a.jpg". Only the first "/small/" is
                    // removed.
                    item.setMemberAvatar(userBlock.selectFirst("img").attr("src").replaceFirst("/small/", "/"));
                    loadAvatar();
                } catch (Exception e) {
                    Logger2.getInstance().logVerbose("User url and avatar not found");
                }
            }

            try {
                // If the button is missing, selectFirst returns null and the call throws. The
                // fallback searches by link text, and jsoup's Elements.attr yields an empty string
                // when nothing matches.
                sellerUrl = main.selectFirst("a.btn.btn-secondary.btn-sm").attr("href");
            } catch (Exception e) {
                sellerUrl = main.select("a:contains(Üzenek a hirdetőnek)").attr("href");
            }

            if (TextUtils.isEmpty(priceView.getText())) {
                Element details = main.selectFirst(".uad-details");
                // The price is taken from the first child, and only when the details block has at
                // least three children.
                if (details != null && details.children().size() >= 3) {
                    try {
                        priceView.setText(details.children().get(0).text());
                    } catch (Exception e) {
                        Logger2.getInstance().logVerbose("Price not found");
                    }
                }
            }

            // Without DOTALL, ".*" cannot cross line breaks. So only a button ending in
            // "Tetszik</button>" at the very end of the content is stripped, along with the start
            // of its own line kept through $1.
            String html = document.select("div.uad-content").html()
                    .replaceFirst("(.*)<button.+Tetszik</button>$", "$1");
            RotationHandler rotationHandler = new RotationHandler(contentView);
            SharedPreferences preferences = SettingsHelper.appearancePrefs;
            int defaultWidth = PHApplication.instance.getResources()
                    .getInteger(R.integer.default_image_width_percent);
            // Example: a stored value of 80 gives a ratio of 0.8. When the key is absent, the
            // integer resource default is used.
            rotationHandler.setMaxWidthRatio(preferences.getInt("preferences_appearance_max_width", defaultWidth) / 100.0F);
            rotationHandler.setMaxHeightRatio(preferences.getInt("preferences_appearance_max_height",
                    PHApplication.instance.getResources().getInteger(R.integer.default_image_height_percent))
                    / 100.0F);
            SpannableStringBuilder parsedHtml = HtmlTextParser.parse(html, contentView,
                    ColorStateList.valueOf(ThemeColors.getLinkColor(this)), titleView.getHighlightColor(), true,
                    new HtmlImageGetter(contentView, rotationHandler));

            HtmlTextParser.applyText(contentView, parsedHtml);

            Elements images = main.select("div.carousel-inner > div > a");
            ArrayList<String> imageUrls = new ArrayList<>();
            for (Element image : images)
                imageUrls.add(image.attr("href"));

            if (imageUrls.isEmpty())
                imagePager.setVisibility(View.GONE);
            else {
                ImagePagerAdapter adapter = new ImagePagerAdapter(this, images, imageUrls);
                imagePager.setAdapter(adapter);
                // The dot indicator is shown only when there are at least two images.
                indicator.setVisibility(imageUrls.size() > 1 ? View.VISIBLE : View.GONE);
                indicator.setViewPager(imagePager);
            }

            // get(0) throws when no row matches. The outer catch then skips the favourite and
            // comments sections, and the comments button stays hidden.
            String other = document.select("table.d-inline.text-left").select("tr").get(0).text();
            // When the item carries a time, it is put before the row text, separated by a space.
            if (TextUtils.isEmpty(item.getWhen()))
                otherView.setText(other);
            else otherView.setText(String.format("%s %s", item.getWhen(), other));

            try {
                favouriteUrl = document.selectFirst("div#center a[data-rios-action-thread-fav]")
                        .attr("data-rios-action-thread-fav");

                List<Topic> favouriteTopics = UserTopicsProvider.store.getTopics(TopicType.FAVOURITE_HW);
                if (!TextUtils.isEmpty(favouriteUrl)) {
                    // Already a favourite: the menu entry gets disabled
                    for (String topic : favouriteTopics.stream().map(topicSlim -> topicSlim.getUrl(EventType.TOPIC)).collect(Collectors.toList())) {
                        if (favouriteUrl.contains(topic)) {
                            favouriteUrl = null;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Logger2.getInstance().logInfo("topic add not found");
            }

            // jsoup's "~=" matches the attribute value against a regular expression. Any element
            // found means replying is possible.
            Elements replyLinks = document.select("h4 a[data-action-msg-new~=/muvelet/hsz/]");
            commentsButton.setVisibility(View.VISIBLE);
            if (replyLinks.isEmpty()) {
                commentsButton.setEnabled(false);
                commentsButton.setTextColor(Color.DKGRAY);
                commentsButton.setText("Nem lehet hozzászólni");
            } else if (result.contains("Légy az első hozzászóló!")) {
                commentsButton.setText("Első hozzászólás írása");
                commentsButton.setOnClickListener(v ->
                        openReplyPage(replyLinks.attr("data-action-msg-new")));
            }
        } catch (Exception e) {
            com.google.crypto.tink.shaded.protobuf.u35d2.㽨(e);
        }

        // Runs after both success and failure of the parsing, so the favourites entry's enabled
        // state follows the final favouriteUrl.
        invalidateOptionsMenu();
    }
}
