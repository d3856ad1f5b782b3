/*
 * Shows one forum topic, or one private conversation, as pages of comments in a pager. onCreate
 * works out the target from the extras written by createIntent or from a link in the data uri. It
 * then builds the toolbar and the pager header and calls reloadComments, whose load callbacks fill
 * topicDetailed and the tab adapter. topicDetailed is the state that the menu, the editor launch,
 * paging, favourites, search and exit code all read, and finish returns it to the caller once its
 * data is OK. An anchor-block overlay is kept as a stack of adapters in navigationStack and shown
 * in headerRecycler; while it is visible, back and home pop that stack instead of leaving. Leaving
 * an incognito topic may ask whether to mark it read up to lastSeenPosition.
 */
package hu.norrevo.hos.ui.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;
import android.util.SparseArray;
import android.util.StateSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.newslist.MessageAdapter;
import com.bumptech.glide.Glide;
import app.notify.MultiCallback;
import app.comments.ui.CommentAdapter;
import app.comments.ui.ExpandableCommentAdapter;
import app.comments.ui.SmileAndOwnerAdapter;
import app.settings.Logger2;
import app.settings.SettingsHelper;
import androidx.core.content.ContextCompat;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.dialog.DismissClickListener;
import app.forum.request.Credentials;
import app.forum.request.ForumRequests;
import app.forum.request.ApiCallbackWrapper;
import app.forum.request.ThreadCallback;
import app.forum.request.ResultCode;
import app.startup.ActionConsumer;
import app.startup.ItemPredicate;
import com.android.volley.Request;
import html.HtmlUtils;
import loader.PageLoader;
import androidx.activity.result.ActivityResultLauncher;
import recycler.Presenter;
import list.HeaderScrollListener;
import app.topic.TopicParser;
import refresh.RefreshListener;
import app.response.SummaryResponseHandler;
import listeners.SearchListener;
import app.fragments.SearchSheetFragment;
import androidx.core.content.pm.ShortcutManagerCompat;
import state.OpenedFrom;
import dialogs.DialogBuilder;
import dialogs.ProgressDialog;
import views.ViewUtils;
import alert.AlertDialogBuilder;
import alert.AlertParams;
import androidx.appcompat.app.ActionBar;

import com.andremion.counterfab.CounterFab;
import com.evernote.android.state.State;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.talrobex.misc.AppUtils;
import com.talrobex.misc.NetworkUtils;
import com.talrobex.misc.SourceViewModel;
import com.talrobex.misc.TaskRunnable;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.models.Comment;
import hu.norrevo.hos.data.models.CommentModels;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.data.models.TopicDetails;
import hu.norrevo.hos.data.models.TopicStatus;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.ui.fragments.section.FragmentCommented;
import hu.norrevo.hos.ui.fragments.section.FragmentComments;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;
import hu.norrevo.hos.utils.DeviceSupport;
import hu.norrevo.hos.utils.FragmentCommentsAdapter;
import hu.norrevo.hos.utils.TopicListRequest;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.ThemeColors;
import hu.norrevo.hos.utils.UrlUtils;

import java.util.Objects;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import uk.co.markormesher.android_fab.FloatingActionButton;

/**
 * Shows the comments of a topic or the messages of a private conversation.
 */

public class ActivityComments extends BaseActivity implements SearchView.OnQueryTextListener, SearchListener, RefreshListener {
    public static final int DEFAULT_INDEX = 0;

    /* ------- Launchers begin ------ */
    public final ActivityResultLauncher searchLauncher = registerForActivityResult(new StartActivityForResult(), new CommentsPageCallback(this));
    /**
     * Passed to ForumRequests.loadPage when reloadComments finds a CREATE_NOW url, so that page
     * load can report back through ActionDelegate with selector 0.
     */
    public final ActivityResultLauncher createTopicLauncher = registerForActivityResult(new StartActivityForResult(), new ActionDelegate(this, 0));
    /**
     * Launches ActivityNewComment from openCommentEditor; CommentResultHandler receives what the
     * editor returns.
     */
    public final ActivityResultLauncher newCommentLauncher = registerForActivityResult(new StartActivityForResult(), new CommentResultHandler(this));
    /* ------- Launchers end ------ */

    /* ------- Views begin ------ */
    /* Topmost toolbar */
    public Toolbar toolbar;
    /* Pager controls, at the top or at the bottom */
    public LinearLayout headerLayout;
    /**
     * Found in onCreate by scanning the toolbar's children for the first TextView. It carries the
     * incognito icon and the title click and long-click handlers.
     */
    public TextView titleView;
    /**
     * These live inside headerLayout, so they always come from whichever header bar is visible.
     * reloadComments disables all six while a load runs.
     */
    public AppCompatImageButton prevPageButton, nextPageButton, firstPageButton, lastPageButton, upPageButton, downPageButton;
    /**
     * Shows the loading text and has no click listener while reloadComments is running; the tint
     * list set in onCreate greys it out while it is disabled.
     */
    public TextView currentPositionText;
    /* List showing the top of the anchor block stack */
    public RecyclerView headerRecycler;
    /**
     * Speed-dial button. onCreateOptionsMenu sets its menu adapter by topic type, and it is hidden
     * while a selection exists or the overlay is open.
     */
    public FloatingActionButton fab;
    /**
     * Shows the number of selected comments and is visible only while onSelectionChanged receives
     * a non-empty set.
     */
    public CounterFab deleteFab;
    /**
     * Covers the content while the anchor-block overlay is shown; its click goes to
     * CommentsClickListener with selector 0.
     */
    public View scrimView;
    public AppBarLayout appBarLayout;
    /**
     * Built once in onCreate as a non-cancelable loading dialog. loadCommentAnswer and
     * loadTopicOverall show it around their requests.
     */
    public ProgressDialog progressDialog;
    /**
     * Scene root for the overlay show and hide transitions.
     */
    public ViewGroup coordinatorLayout;
    /**
     * Holds one page per comment page; currentFragment and goToPage map its current item to a
     * FragmentComments through getTabAdapter.
     */
    public ViewPager2 viewPager;
    /* ------- Views end ------ */
    public final ArrayDeque navigationStack = new ArrayDeque();
    /**
     * Saved and restored with the instance state. onCreate chooses it from the url: a /privat/
     * address on the listed hosts gives TOPIC_MESSAGE, and any other address gives TOPIC_DEFAULT.
     */
    @State
    TopicType2 type;
    /**
     * Saved with the instance state. onCreate copies the launched topic into it, and the load
     * callbacks fill in the rest; finish returns it only when its data is OK.
     */
    @State
    TopicDetails topicDetailed = new TopicDetails();
    /**
     * The last seen comment position.
     */
    public int lastSeenPosition;
    /**
     * Cancels the request started by reloadComments; onStop runs it, so a load does not outlive a
     * stopped activity.
     */
    public TaskRunnable cancelTask;
    /**
     * Lazily filled cache; always read it through getTabAdapter, which recovers it from the pager
     * or rebuilds it.
     */
    public FragmentCommentsAdapter tabAdapter;
    /**
     * Keyed by transition resource id, so showTopOfStack and popNavigation inflate
     * R.transition.auto only once and then reuse it.
     */
    public final SparseArray transitionCache = new SparseArray();
    /**
     * Where the topic was opened from.
     */
    public int openedFrom;
    /**
     * reloadComments resets this to -1 at the start of every load.
     */
    public int pendingPageIndex = -1;
    /**
     * When true, loads pass false where they take !incognito, new comments use a url built from
     * the thread id, favourites use the local store, and handleExit may ask before leaving.
     */
    public boolean incognito;
    /**
     * Attached to headerRecycler in onCreate.
     */
    public HeaderScrollListener scrollListener;
    /**
     * When set, leaving an incognito topic finishes without asking.
     */
    public boolean finishRequested;
    /**
     * Passed back to the caller as the refresh flag.
     */
    public boolean refreshRequested;
    /**
     * This is the flag to indicate whether floating button should appear or not.
     */
    public boolean floatingButtonEnabled = true;
    /**
     * The currently selected comments.
     */
    public Set selectedComments;
    /**
     * Set by reloadComments. While it is true, onCreateOptionsMenu offers only a disabled refresh
     * item, so no action can run on half-loaded data.
     */
    public boolean loading = false;
    /**
     * Set when the topic was opened from a summary url.
     */
    public boolean summaryPending;
    /**
     * Not used.
     */
    public boolean unusedFlag;
    /**
     * Whether the opened url is a search result page.
     */
    public boolean searchMode;
    /**
     * One callback, selector 0, shared by every topic or message load that reloadComments starts.
     */
    public final TopicActions resultCallback = new TopicActions(this, 0);
    /**
     * The last search sheet shown. After recreation onCreate points its bellsSheet back at this
     * instance so search submissions still reach onSearchQuery.
     */
    public SearchSheetFragment searchFragment;
    /**
     * The last reply text.
     */
    public String replyText = "";
    /**
     * The last private text.
     */
    public String privateText = "";
    /**
     * The first visible item of the current page.
     */
    public int firstVisibleItem;
    /**
     * Whether to scroll to the new comments.
     */
    public boolean scrollToNewComment = true;
    /**
     * Registered with observeForever, which is not tied to the lifecycle. onDestroy must remove it
     * from source, or it keeps this activity reachable after destruction.
     */
    BooleanObserver sourceObserver;
    private androidx.lifecycle.LiveData source;

    /**
     * Stores openedFrom minus one under OPENED and leaves the extra out when openedFrom is 0.
     * onCreate uses the stored value as an index into OpenedFrom.values(13); for example, 11 is
     * stored as 10. The application instance is used as the context, not the caller.
     */
    public static Intent createIntent(Topic topic, int openedFrom, boolean incognito) {
        Intent intent = new Intent(PHApplication.instance, ActivityComments.class);
        intent.putExtra("inco", incognito);
        intent.putExtra("TOPIC", topic);
        if (openedFrom != 0)
            intent.putExtra("OPENED", openedFrom - 1);
        return intent;
    }

    /**
     * Start comments from non Activity context.
     *
     * @param context    context
     * @param openedFrom Where the topic was opened from.
     * @param url        The final topic URL
     */
    public static void start(Context context, int openedFrom, String url) {
        // The topic holds only its TOPIC url, and the incognito flag comes from
        // SettingsAppearance.swipeRefreshPreference, the same value the link path of onCreate
        // uses.
        Topic td = new Topic();
        td.putUrl(EventType.TOPIC, url);
        context.startActivity(createIntent(td, openedFrom, SettingsAppearance.swipeRefreshPreference()));
    }

    /**
     * Any failure (no current fragment, no layout manager, or a manager that is not linear) stores
     * -1 instead of throwing.
     */
    public static void rememberFirstVisibleItem(ActivityComments activityComments) {
        try {
            activityComments.firstVisibleItem = ((LinearLayoutManager) activityComments.currentFragment().recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        } catch (Exception exception) {
            activityComments.firstVisibleItem = -1;
        }
    }

    /**
     * Goes through callSuperFinish, so the override below does not run and no result intent is
     * set.
     */
    public static void finishDirectly(ActivityComments activityComments) {
        activityComments.callSuperFinish();
    }

    /**
     * Returns the topic details to the caller.
     */
    @Override
    public final void finish() {
        // Only loaded data is returned. The caller gets topicDetailed under TOPIC and
        // refreshRequested under refresh; anything else is RESULT_CANCELED.
        if (topicDetailed.getData() == ResultCode.OK) {
            Intent messageIntent = new Intent();
            messageIntent.putExtra("TOPIC", topicDetailed);
            messageIntent.putExtra("refresh", refreshRequested);
            setResult(RESULT_OK, messageIntent);
        } else setResult(RESULT_CANCELED);
        super.finish();
    }

    @Override
    public final void onBackPressed() {
        // While the anchor-block overlay is visible, back removes one overlay level instead of
        // starting the exit logic.
        if (headerRecycler.getVisibility() == View.VISIBLE) {
            popNavigation();
            return;
        }
        handleExit();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Clear the image cache
        Glide.get(this).clearMemory();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because the state library restores the @State fields
        // there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        // A user who is not logged in is sent to ActivityInit in a fresh task. The return stops
        // the rest of onCreate, which would otherwise touch views and topic data.
        if (!Credentials.isLoggedIn()) {
            AppUtils.makeErrorToast(this, "Nem vagy bejelentkezve!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, ActivityInit.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }

        Intent intent = getIntent();
        if (intent != null) {
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
                Logger2.getInstance().info("handleIntent: ???");
            }
            // There are two launch paths. With no data uri, the topic comes from the extras
            // written by createIntent; otherwise the uri is an external link parsed in the last
            // branch.
            Uri uri = intent.getData();
            if (uri == null) {
                Bundle data = intent.getExtras();
                if (data == null) {
                    com.bumptech.glide.u5e8_2.䂛();
                    String callerName = getCallingActivity().getClassName();
                    FirebaseCrashlytics.getInstance().setCustomKey("caller", TextUtils.isEmpty(callerName) ? "?" : callerName);
                    throw new IllegalArgumentException("Arguments cannot be null!");
                }
                // The extras must hold a serialized Topic under TOPIC; a bundle without it is
                // rejected at once.
                if (!data.containsKey("TOPIC"))
                    throw new IllegalArgumentException("No topic or topic url found!");
                Topic topic = (Topic) data.getSerializable("TOPIC");
                // The stored index is read back through the OpenedFrom.values(13) table, and the
                // result is used as the openedFrom code.
                if (data.containsKey("OPENED"))
                    openedFrom = OpenedFrom.values(13)[data.getInt("OPENED")];
                if (data.containsKey("inco"))
                    incognito = data.getBoolean("inco");
                // From here on, every url lookup goes through topicDetailed, which now holds the
                // launched topic's data.
                topicDetailed.copyFrom(topic);
                String topicUrl = topicDetailed.getUrl(EventType.TOPIC);
                if (topicUrl == null) data.keySet().forEach(new ActionConsumer(data, 1));

                String pattern = UrlUtils.pattern;
                type = topicUrl.matches("^https?://(?:m\\.)?(?:garrilia|prohardver|mobilarena|itcafe|gamepod|logout|fototrend|hardverapro)\\.hu/privat/\\S+$")
                        ? TopicType2.TOPIC_MESSAGE : TopicType2.TOPIC_DEFAULT;
                // A topic url containing keres.php is a search result page, and
                // onCreateOptionsMenu then hides posting and searching.
                searchMode = topic.getUrl(EventType.TOPIC).contains("keres.php");
                MessageAdapter.bindMessageText((TextView) findViewById(R.id.tvSubject), topic, true);
            } else if (intent.getBooleanExtra("shortcut", false) && !PHApplication.isPro()) {
                AppUtils.showProWarning(this);
                finish();
            } else {
                // For links, the incognito flag follows the same preference that start uses.
                incognito = SettingsAppearance.swipeRefreshPreference();
                String url = UrlUtils.normalizeUrl(uri.toString()).replaceFirst("https?://m\\.", "https://");
                summaryPending = false;
                // For a summary link, the summary address is kept under TOPIC_SUMMARY and the
                // topic url is derived from it. summaryPending then makes reloadComments fetch the
                // summary first, and popNavigation later offers to open the topic itself.
                if (UrlUtils.isSummaryUrl(url)) {
                    summaryPending = true;
                    topicDetailed.putUrl(EventType.TOPIC_SUMMARY, url);
                    url = UrlUtils.toTopicUrl(url);
                }
                Topic topic = new Topic();
                topic.putUrl(EventType.TOPIC, url);
                topicDetailed.copyFrom(topic);
                if (url.matches("^https?://(?:m\\.)?(?:garrilia|prohardver|mobilarena|itcafe|gamepod|logout|fototrend|hardverapro)\\.hu/privat/\\S+$"))
                    type = TopicType2.TOPIC_MESSAGE;
                else
                    type = TopicType2.TOPIC_DEFAULT;
                Logger2.getInstance().info("opened from outside");
                // Code 4 later makes newComment use SEND_PRIVATE. Code 1 makes the menu show the
                // commented-topic notification toggle.
                openedFrom = (type == TopicType2.TOPIC_MESSAGE) ? 4 : 1;
                String topicNewComment = uri.toString();
                // A link pointing to a single comment of a topic
                if (topicNewComment != null && topicNewComment.matches("^https?://(?:m\\.)?(?:prohardver|mobilarena|itcafe|gamepod|logout|fototrend|hardverapro)\\.hu/tema/\\S+$")) {
                    if (topicNewComment.contains("own_type=cnt")) {
                        if (topicNewComment.contains("own_id=")) {
                            topicDetailed.putUrl(EventType.CREATE_NOW, uri.toString());
                        }
                    }
                }
                Logger2.getInstance();
                Logger2.getInstance();
                Objects.toString(type);
            }
        }
        // Non-cancelable progress dialog; cancelable and cancelOnTouchOutside are set before it is
        // wrapped, so the wrapper is built with them.
        DialogBuilder loadingBuilder = new DialogBuilder(this);
        loadingBuilder.setTitle(R.string.loading);
        loadingBuilder.cancelable = false;
        loadingBuilder.cancelOnTouchOutside = false;
        loadingBuilder.progress();
        progressDialog = new ProgressDialog(loadingBuilder);
        // Both flags are read once per creation from the appearance preferences and default to
        // true when unset.
        floatingButtonEnabled = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preference_appearance_switch_floating_button", true);
        scrollToNewComment = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_appearance_switch_scroll_new_comment", true);
        scrollListener = new HeaderScrollListener(this, 1);
        setContentView(R.layout.activity_comments);
        coordinatorLayout = findViewById(R.id.coordinator_layout_activity_comments_main);
        headerRecycler = findViewById(R.id.recycler_view_activity_comments_header);
        fab = findViewById(R.id.img_btn_activity_comments_fab);
        deleteFab = findViewById(R.id.img_btn_activity_message_delete);
        scrimView = findViewById(R.id.view_activity_comments_scrim);
        appBarLayout = findViewById(R.id.app_bar_layout_activity_comments);
        viewPager = findViewById(R.id.view_pager_activity_comments);
        // The fab colour comes from ThemeColors.getCustomColor, given the theme accent colour and
        // the fab colour preference key.
        fab.setButtonBackgroundColour(ThemeColors.getCustomColor(ThemeColors.getAccentColor(this), "preference_appearance_color_fab"));
        SharedPreferences pref = SettingsHelper.appearancePrefs;
        // By default, when the preference is unset or true, the pager controls sit in the bottom
        // bar and the top bar is hidden; otherwise it is the other way round. Every later control
        // lookup goes through headerLayout, so it reaches the visible copy.
        if (pref.getBoolean("preferences_appearance_action_button_position", true)) {
            headerLayout = findViewById(R.id.linear_layout_activity_comments_header_bottom);
            findViewById(R.id.linear_layout_activity_comments_header_top).setVisibility(View.GONE);
        } else {
            headerLayout = findViewById(R.id.linear_layout_activity_comments_header_top);
            findViewById(R.id.linear_layout_activity_comments_header_bottom).setVisibility(View.GONE);
        }
        currentPositionText = headerLayout.findViewById(R.id.text_view_activity_comments_current_position);
        nextPageButton = headerLayout.findViewById(R.id.image_view_activity_comments_next_page);
        prevPageButton = headerLayout.findViewById(R.id.image_view_activity_comments_prev_page);
        firstPageButton = headerLayout.findViewById(R.id.image_view_activity_comments_first_page);
        lastPageButton = headerLayout.findViewById(R.id.image_view_activity_comments_last_page);
        upPageButton = headerLayout.findViewById(R.id.image_view_activity_comments_up_page);
        downPageButton = headerLayout.findViewById(R.id.image_view_activity_comments_down_page);
        toolbar = findViewById(R.id.toolbar_activity_comments);
        // Enabled controls are white and all other states get the faded colour. The wildcard entry
        // must come last, because a state list uses the first entry whose states match.
        ColorStateList iconColors = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}, StateSet.WILD_CARD}, new int[]{Color.WHITE, ContextCompat.getColor(this, R.color.fade_white_dark)});
        firstPageButton.setSupportImageTintList(iconColors);
        lastPageButton.setSupportImageTintList(iconColors);
        nextPageButton.setSupportImageTintList(iconColors);
        prevPageButton.setSupportImageTintList(iconColors);
        upPageButton.setSupportImageTintList(iconColors);
        downPageButton.setSupportImageTintList(iconColors);
        currentPositionText.setTextColor(iconColors);
        // The action bar title is cleared, and the topic title is set on the toolbar directly; "-"
        // stands in for an empty title.
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled(true);
        supportActionBar.setTitle("");
        String title = topicDetailed.getTitleText();
        toolbar.setTitle(TextUtils.isEmpty(title) ? "-" : title);
        // The toolbar creates its title TextView only once it has a non-empty title, which the "-"
        // fallback above ensures. The scan therefore has to come after setTitle.
        titleView = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof TextView) {
                titleView = (TextView) v;
                break;
            }
        }
        // The incognito icon goes on the left of the title. The else branch clears any drawable
        // left from an earlier state.
        if (incognito) {
            Drawable incognitoDrawable = ContextCompat.getDrawable(this, R.drawable.ic_baseline_incognito_24);
            titleView.setCompoundDrawablesWithIntrinsicBounds(incognitoDrawable, null, null, null);
        } else titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        titleView.setOnClickListener(new CommentsClickListener(this, 2));
        titleView.setOnLongClickListener(new CommentLongClickListener(this, 1));

        scrimView.setOnClickListener(new CommentsClickListener(this, 0));
        fab.setContentCoverColour(ContextCompat.getColor(this, R.color.dim_background));
        fab.getCardView().setOnLongClickListener(new LongClickListener(this, 0));

        // On a fresh start the fab starts hidden; after recreation it keeps its restored state.
        if (savedInstanceState == null) fab.hide(true);
        headerRecycler.setHasFixedSize(true);
        headerRecycler.addOnScrollListener(scrollListener);

        // Starts the first load. It has to come after the header controls are found, because
        // reloadComments disables and relabels them.
        reloadComments();
        ToolbarHelper.applyToolbarHook(toolbar, appBarLayout, !SettingsHelper.appearancePrefs.getBoolean("preferences_appearance_toolbar_hook", true));
        setupAdView();
        // The observer registered with observeForever is kept in fields so onDestroy can remove
        // it. The second observer is bound to this activity's lifecycle and is removed
        // automatically.
        SourceViewModel sourceViewModel = new ViewModelProvider(this).get(SourceViewModel.class);
        sourceObserver = new BooleanObserver(this, sourceViewModel, 1);
        source = sourceViewModel.getSource();
        source.observeForever(sourceObserver);
        source.observe(this, new ConnectionStateObserver(this, 0));
        // Clicking the delete button and long-pressing it go to different selectors of the same
        // listener classes.
        deleteFab.setOnClickListener(new CommentsClickListener(this, 1));
        deleteFab.setOnLongClickListener(new CommentLongClickListener(this, 0));

        if (searchFragment != null) {
            searchFragment.bellsSheet = this;
        }
    }

    /**
     * The menu is rebuilt from scratch on every invalidation. Its items depend on loading, the
     * load result, searchMode, type, openedFrom, the overlay stack and the pinned shortcuts.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        // While loading, only a disabled refresh item is shown.
        if (loading) {
            menu.add(0, R.id.menu_topic_options_refresh, 0, R.string.refresh).setEnabled(false);
            return super.onCreateOptionsMenu(menu);
        }

        // Without loaded data the menu stays empty, apart from whatever super adds.
        boolean dataValid = topicDetailed.getData() == ResultCode.OK;
        if (dataValid) {
            if (searchMode) {
                menu.clear();
            } else {
                // Without a thread id only the simple toolbar search is offered, and it submits
                // through onQueryTextSubmit. With one, the complex search item opens
                // SearchSheetFragment.
                if (TextUtils.isEmpty(topicDetailed.getThreadId())) {
                    getMenuInflater().inflate(R.menu.searchview, menu);
                    SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
                    searchView.setOnQueryTextListener(this);
                } else getMenuInflater().inflate(R.menu.searchview_complex, menu);
            }

            // The anchor-block entry appears only at the top level, while no overlay level is
            // open.
            if (topicDetailed.isAnchorBlock() && navigationStack.size() == 0) {
                menu.add(0, R.id.menu_topic_options_anchorblock, 0, R.string.anchor_block).setIcon(R.drawable.ic_basline_push_pin_24dp)
                        .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
            menu.add(0, R.id.menu_topic_options_refresh, 0, R.string.refresh);
            if (!searchMode) {//Search mode doesn't have new post button(s)
                // The same item is labelled new message or new comment by type, and it is disabled
                // for closed topics.
                MenuItem newItem = menu.add(0, R.id.menu_topic_options_new, 0, type == TopicType2.TOPIC_MESSAGE ? R.string.new_message : R.string.new_comment);
                if (topicDetailed.getStatus() == TopicStatus.CLOSED)
                    newItem.setEnabled(false);
            }
            // Favourites, notification, image, summary and url items exist only for normal topics;
            // conversations get the fab menu built with selector 1 instead.
            if (type == TopicType2.TOPIC_DEFAULT) {
                if (searchMode) fab.setVisibility(View.GONE);
                else {
                    fab.setSpeedDialMenuAdapter(new CommentsMenuProvider(this));
                }

                MenuItem fav = menu.add(0, R.id.menu_topic_options_favourites, 0, R.string.to_favourites);
                fav.setCheckable(true);
                // Checked when the locally stored favourite list holds an entry matching
                // topicDetailed under ItemPredicate selector 1.
                fav.setChecked(UserTopicsProvider.store.getTopics(TopicType.FAVOURITE).stream().anyMatch(new ItemPredicate(topicDetailed, 1)));
                // The notification toggle is offered only for topics opened from the commented
                // list (1) or the favourites list (2), so the final else cannot be reached from
                // here.
                if (openedFrom == 1 || openedFrom == 2) {
                    MenuItem notificationItem = menu.add(0, R.id.menu_topic_options_notification, 0, R.string.notification);
                    notificationItem.setCheckable(true);
                    SharedPreferences notificationPrefs = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_notification");
                    String pref;
                    if (openedFrom == 1) pref = "preferences_notification_topics_commented";
                    else if (openedFrom == 2)
                        pref = "preferences_notification_topics_favourite";
                    else throw new RuntimeException("Wrong value: ".concat(com.google.crypto.tink.shaded.protobuf.u35d2.ࢰ(openedFrom)));
                    // The chosen preference set stores topic titles, so the check matches on the
                    // title text.
                    notificationItem.setChecked(notificationPrefs.getStringSet(pref, new HashSet<>()).contains(topicDetailed.getTitleText()));
                }
                // Offered only when the image display mode is not 0 and the topic has a thread id.
                // The item is checked while the thread id is missing from the hidden-topics set.
                if (SettingsAppearance.imageDisplayMode() != 0) {
                    if (!TextUtils.isEmpty(topicDetailed.getThreadId())) {
                        Set<String> hiddenTopics = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getStringSet("preferences_appearance_image_hidden_topics", new HashSet<>());
                        MenuItem menuImageInTopic = menu.add(0, R.id.menu_topic_options_image, 0, R.string.show_image);
                        menuImageInTopic.setCheckable(true);
                        menuImageInTopic.setChecked(!hiddenTopics.contains(topicDetailed.getThreadId()));
                    }
                }
                if (topicDetailed.isSummary())
                    menu.add(0, R.id.menu_topic_options_topic_overall, 0, R.string.topic_overall);
                if (!TextUtils.isEmpty(topicDetailed.getTopicOriginUrl()))
                    menu.add(0, R.id.menu_topic_options_topic_origin_url, 0, R.string.topic_origin);
                menu.add(0, R.id.menu_topic_options_topic_url, 0, R.string.copy_topic_url);
            } else
                fab.setSpeedDialMenuAdapter(new CommentsMenuProvider(this, 1));

            // Pinned shortcuts need API 25 and launcher support. The create item is added only if
            // no pinned shortcut already carries this topic's shortcutId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                boolean exists = false;
                ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                for (ShortcutInfo pinnedShortcut : shortcutManager.getPinnedShortcuts()) {
                    if (TextUtils.equals(shortcutId(), pinnedShortcut.getId())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists)
                    menu.add(0, R.id.menu_topic_options_shortcut, 0, R.string.create_shortcut);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        // Any unsent comment text cached for this screen is dropped when the activity is
        // destroyed.
        com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_cache").edit().remove("preferences_cache_last_unsent_comment").apply();
        if (source != null) source.removeObserver(sourceObserver);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.getInstance();
    }

    /**
     * Items that need the network are blocked up front when offline. The anchor-block item is
     * handled in the first chain and then, matching none of the later branches, reaches the final
     * super call.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        {
            int id = item.getItemId();
            if (((id == R.id.menu_topic_options_refresh) || (id == R.id.menu_topic_options_favourites) || (id == R.id.menu_topic_options_topic_overall) || (id == R.id.menu_topic_options_new) || (id == R.id.menu_topic_options_topic_origin_url) || (id == R.id.action_search_complex) || (id == R.id.action_search))) {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    AppUtils.showNoInternetError(this);
                    return true;
                }
            } else if (id == R.id.menu_topic_options_anchorblock) {
                // The first overlay level shows the current page's comments. Pushing it makes the
                // stack size 1, which is the case in which showTopOfStack switches the overlay on.
                CommentAdapter anchorBlock = new CommentAdapter(this, headerRecycler);
                anchorBlock.updateData(currentFragment().commentList, ResultCode.OK);
                navigationStack.add(anchorBlock);
                showTopOfStack();
                invalidateOptionsMenu();
            }

            if (id == android.R.id.home) {
                if (headerRecycler.getVisibility() == View.VISIBLE) {
                    popNavigation();
                    return true;
                } else {
                    handleExit();
                    return true;
                }
            } else if (id == R.id.menu_topic_options_refresh) {
                // Refreshing clears the new-comment count, reloads and rebuilds the menu.
                refreshTopic();
                return true;
            } else if (id == R.id.menu_topic_options_favourites) {
                // Returns false, so the checkable item is not consumed here; its check state is
                // rebuilt on the next menu invalidation.
                toggleFavourite();
                return false;
            } else if (id == R.id.menu_topic_options_notification) {
                // The notification list follows openedFrom: 1 means the commented list, and
                // anything else (here only 2) means the favourites list.
                NotificationUtils.confirmNotificationToggle(this.topicDetailed, this.openedFrom == 1 ? TopicType.COMMENTED : TopicType.FAVOURITE, this);
                return false;
            } else if (id == R.id.menu_topic_options_topic_overall) {
                // The action runs 200 ms later, posted on the pager's message queue.
                viewPager.postDelayed(new androidx.activity.u3f68_2(this, 23), 200L);
                return true;
            } else if (id == R.id.menu_topic_options_new) {
                newComment();
                return true;
            } else if (id == R.id.menu_topic_options_topic_url) {
                copyTopicUrl();
                return true;
            } else if (id == R.id.menu_topic_options_topic_origin_url) {
                DeviceSupport.openInBrowser(this, topicDetailed.getTopicOriginUrl());
                return true;
            } else if (id == R.id.action_search_complex) {
                // The sheet gets the current topic details and is kept in searchFragment so
                // onCreate can reconnect it after recreation; its submissions come back to
                // onSearchQuery.
                SearchSheetFragment dia = new SearchSheetFragment();
                Bundle args = new Bundle();
                args.putSerializable("tdet", topicDetailed);
                dia.setArguments(args);
                searchFragment = dia;
                dia.bellsSheet = this;
                dia.show(getSupportFragmentManager(), "search");
                return true;
            } else if (id == R.id.action_search) {
                // The SearchView submits through onQueryTextSubmit, so the item needs no action of
                // its own.
                return true;
            } else if (id == R.id.menu_topic_options_topic_owners) {
                DialogBuilder ownersBuilder = new DialogBuilder(this);
                ownersBuilder.setTitle(R.string.topic_owners);
                ownersBuilder.setAdapter(new SmileAndOwnerAdapter(topicDetailed.getTopicOwners(), 1), new LinearLayoutManager(this));
                new ProgressDialog(ownersBuilder).show();
                return true;
            } else if (id == R.id.menu_topic_options_image) {
                if (!PHApplication.isPro()) {
                    AppUtils.showProWarning(this);
                } else {
                    // A copy is edited, because the set returned by SharedPreferences.getStringSet
                    // must not be modified in place. A hidden topic asks to re-enable images
                    // (selector 0); otherwise it asks to hide them (selector 1).
                    HashSet set = new HashSet<>(com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getStringSet("preferences_appearance_image_hidden_topics", new HashSet<>()));
                    if (set.contains(topicDetailed.getThreadId())) {
                        DialogBuilder builder = new DialogBuilder(this);
                        builder.setTitle(R.string.image_visibiliy_enable);
                        builder.setMessage(getString(R.string.ask_image_enable, topicDetailed.getTitleText()));
                        builder.setPositiveButton(R.string.yes);
                        builder.setNegativeButton(R.string.no);
                        builder.onPositive = new HiddenTopicsDialogListener(this, set, 0);
                        builder.show();
                    } else {
                        DialogBuilder builder = new DialogBuilder(this);
                        builder.setTitle(R.string.image_visibiliy_disable);
                        builder.setMessage(getString(R.string.ask_image_disable, topicDetailed.getTitleText()));
                        builder.setPositiveButton(R.string.yes);
                        builder.setNegativeButton(R.string.no);
                        builder.onPositive = new HiddenTopicsDialogListener(this, set, 1);
                        builder.show();
                    }
                }
                return true;
            } else if (id == R.id.menu_topic_options_shortcut) {
                // The item title tells creating from removing. Only the create title is added by
                // onCreateOptionsMenu; any other title disables the shortcut with this topic's id.
                if (item.getTitle().equals(getString(R.string.create_shortcut))) {
                    if (!PHApplication.isPro()) {
                        AppUtils.showProWarning(this);
                    } else {
                        DialogBuilder builder = new DialogBuilder(this);
                        builder.titleText = "Parancsikon létrehozás";
                        builder.input("parancsikon neve", topicDetailed.getTitleText(), true, new TopicActions(this, 1));
                        builder.setNegativeButton(R.string.cancel);
                        builder.show();
                    }
                } else {
                    getSystemService(ShortcutManager.class).disableShortcuts(Collections.singletonList(shortcutId()));
                }
                return true;
            } else if (id == R.id.menu_topic_options_theme) {
                SettingsHelper.showThemeDialog(this, null);
                return true;
            } else return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false while the overlay is visible keeps the options menu from being shown.
        return !(headerRecycler.getVisibility() == View.VISIBLE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        int swipePreference = SettingsAppearance.swipePreference;
        // Read on every resume so that a change made in settings applies as soon as the user
        // returns.
        boolean touchSwipe = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_appearance_swipe_with_touch", true);
        viewPager.setUserInputEnabled(touchSwipe);
    }

    /**
     * Cancels the running request.
     */
    @Override
    public final void onStop() {
        // Runs before super.onStop so the pending request is cancelled while the activity is still
        // consistent.
        if (cancelTask != null) cancelTask.run();
        super.onStop();
    }

    /**
     * A search typed into the toolbar's search field runs as a topic search with no filters.
     */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        onSearchQuery(query, null, null, null, false, false, false);
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView's default handling.
        return false;
    }

    @Override
    public final void onSearchQuery(CharSequence query, Editable dateOriginal, Editable dateDue, Editable postDate, boolean privateMode, boolean includeMyPosts, boolean holdHistory) {
        // The search runs as a new instance of this activity with openedFrom 11 (stored as 10).
        // Its url is built from the topic url plus the filters, the thread id is carried over, and
        // the result returns through searchLauncher.
        TopicDetails details = new TopicDetails();
        details.putUrl(EventType.TOPIC, ForumRequests.buildSearchUrl(topicDetailed.getUrl(EventType.TOPIC), query, dateOriginal, dateDue, postDate, privateMode, includeMyPosts, holdHistory));
        details.setThrId(topicDetailed.getThreadId());
        Intent intent = ActivityComments.createIntent(details, 11, incognito);
        searchLauncher.launch(intent);
        SharedPreferences preferences = SettingsHelper.appearancePrefs;
        Bundle bundle = new Bundle();
        bundle.putString("method", "comments");
        FirebaseAnalytics.getInstance(PHApplication.instance).logEvent("search_in_topic", bundle);
    }

    public final FragmentComments currentFragment() {
        // Looks up the fragment for the pager's current item through the adapter, which may be
        // rebuilt on the way.
        return getTabAdapter().getFragment(viewPager.getCurrentItem());
    }

    public final void copyTopicUrl() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            AppUtils.makeErrorToast(this, "Nem sikerült a linket a vágólapra másolni", Toast.LENGTH_SHORT).show();
        } else {
            // The new-comment url is used as the clip label, and the copied text is the topic url.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(topicDetailed.getUrl(EventType.TOPIC_NEW_COMMENT), topicDetailed.getUrl(EventType.TOPIC)));
            AppUtils.makeSuccessToast(this, "Link a vágólapra másolva").show();
        }
    }

    public final void newComment() {
        if (topicDetailed.getStatus() == TopicStatus.CLOSED) {
            // A closed topic gets only a TaskRunnable posted to the main thread with the
            // closed-topic text, and no editor is opened.
            new Handler(Looper.getMainLooper()).post(new TaskRunnable("A topik zárt", 0));
        } else {
            String result = null;
            // Incognito builds the url from the thread id, and a failure there leaves it null.
            // Otherwise the stored TOPIC_NEW_COMMENT url is used. An empty result in either case
            // shows an internal error.
            if (incognito) {
                try {
                    result = UrlUtils.buildTopicUrl(topicDetailed.getThreadId());
                } catch (Exception ignored) {
                }
            } else result = topicDetailed.getUrl(EventType.TOPIC_NEW_COMMENT);

            if (TextUtils.isEmpty(result)) {
                Logger2.getInstance().warn("Empty url");
                AppUtils.makeErrorToast(this, AppUtils.sanitizeForToast(getString(R.string.internal_error)), Toast.LENGTH_SHORT).show();
            } else
                openCommentEditor(null, result, openedFrom == 4 ? CommentSendMode.SEND_PRIVATE : CommentSendMode.SEND_NEW);
        }
    }

    public final void finishCancelled() {
        // Uses super.finish directly, so even loaded details are not returned to the caller.
        setResult(RESULT_CANCELED);
        super.finish();
    }

    /**
     * Return the page count based on the topic size.
     * Falls back to 50 comments per page if the page size is unknown.
     *
     * @return The page count.
     */
    public final int computePageCount() {
        // Rounds topic size divided by page size up to the next whole page. For example, 120
        // comments at 50 per page give 2 full pages, and the remainder of 20 adds a third.
        int pageCount;
        boolean fallbackLogged;
        try {
            pageCount = topicDetailed.getTopicSize() / topicDetailed.getCommentsPerPageSize();
            fallbackLogged = false;
        } catch (ArithmeticException exception) {
            pageCount = topicDetailed.getTopicSize() / 50;
            Logger2.getInstance().logThrowable(exception);
            fallbackLogged = true;
        }
        try {
            if (topicDetailed.getTopicSize() % topicDetailed.getCommentsPerPageSize() > 0) {
                pageCount++;
            }
        } catch (ArithmeticException exception) {
            if (topicDetailed.getTopicSize() % 50 > 0) pageCount++;
            if (!fallbackLogged) {
                Logger2.getInstance().logThrowable(exception);
            }
        }
        return pageCount;
    }

    public final void loadCommentAnswer(Comment comment) {
        // The dialog is made cancelable for this request only, and its cancel listener uses
        // selector 3.
        progressDialog.show();
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new CommentsCancelListener(this, 3));
        CommentsLoadCallback loader = new CommentsLoadCallback(this, comment, 1);
        PageLoader listener = new PageLoader(0, loader);
        // The comment's answers-to page is fetched with a fresh cache; CommentsLoadCallback with
        // selector 1 receives the parsed result through PageLoader.
        Request request = HtmlUtils.createHtmlHandlerWithNewCache(comment.getAnswersToUrl(), true, listener);
        request.setTag("REQ");
        PHApplication.instance.addToRequestQueue(request, "Get comment answer to list", true);
    }

    /**
     * Return the topic type.
     */
    public final TopicType2 getType() {
        return type;
    }

    /**
     * Open comment editor.
     *
     * @param comment  The comment to edit or to reply to, otherwise null.
     * @param url      The url to send to; built from the topic when empty.
     * @param editMode The edit mode of the editor.
     */
    public final void openCommentEditor(Comment comment, String url, CommentSendMode editMode) {
        Intent commentIntent = ActivityNewComment.createIntent(this, editMode, openedFrom);
        // A new comment starts blank, and its url falls back to one built from the thread id.
        if (editMode == CommentSendMode.SEND_NEW) {
            commentIntent.putExtra("EXTRA_TEXT", "");
            if (TextUtils.isEmpty(url)) {
                try {
                    url = UrlUtils.buildTopicUrl(topicDetailed.getThreadId());
                } catch (Exception ex) {
                    AppUtils.showUrlError(this);
                    return;
                }
            }
        } else if (editMode == CommentSendMode.SEND_REPLY) {
            if (TextUtils.isEmpty(url)) {
                try {
                    url = UrlUtils.buildReplyUrl(topicDetailed.getThreadId(), comment.getId());
                } catch (Exception exception) {
                    AppUtils.makeErrorToast(this, AppUtils.sanitizeForToast(getString(R.string.error_url)), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            commentIntent.putExtra("EXTRA_TEXT", replyText);
        } else if (editMode == CommentSendMode.EDIT) {
            String content = comment.getContent();
            HashMap registry = CommentModels.registry;
            commentIntent.putExtra("EXTRA_TEXT", content);
            if (TextUtils.isEmpty(url)) {
                try {
                    String pattern = UrlUtils.pattern;
                    url = "https://garrilia.hu/muvelet/hsz/modosit.php?id=" + topicDetailed.getThreadId() + "." + comment.getId();
                } catch (Exception exception) {
                    AppUtils.showUrlError(this);
                    return;
                }
            }
        } else if (editMode == CommentSendMode.SEND_PRIVATE) {
            commentIntent.putExtra("EXTRA_TEXT", privateText);
        }

        commentIntent.putExtra("EXTRA_TYPE", type);
        commentIntent.putExtra("EXTRA_COMMENT", comment);
        commentIntent.putExtra("EXTRA_URL", url);
        commentIntent.putExtra("EXTRA_THREAD_ID", topicDetailed.getThreadId());
        // The current page's spoiler value is passed on only when the topic was not opened from a
        // single-comment link.
        if (!topicDetailed.hasUrl(EventType.CREATE_NOW))
            commentIntent.putExtra("EXTRA_SPOILER", currentFragment().spoiler);
        newCommentLauncher.launch(commentIntent);
    }

    /**
     * Handle a topic exit. In incognito mode the user may be asked whether to mark the topic as read up to the last seen comment.
     */
    public final void handleExit() {
        // Positions 0 and Integer.MAX_VALUE leave without asking; onCommentRefreshFailed sets the
        // latter on purpose. Non-incognito topics always return their details through finish.
        if (incognito) {
            if (lastSeenPosition == 0 || lastSeenPosition == Integer.MAX_VALUE) {
                finishCancelled();
            } else {
                int swipePreference = SettingsAppearance.swipePreference;
                // The exit preference decides the outcome. "ask" may show a dialog, "last" loads
                // the last seen page through the background loader, and "nothing" or an unknown
                // value leaves without marking.
                String exit = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getString("preferences_appearance_incognito_exit", "ask");
                switch (exit) {
                    case "ask":
                        // Once finishRequested is set, leaving returns the details without asking
                        // again.
                        if (finishRequested) {
                            finish();
                        } else {
                            if (lastSeenPosition == 0) {
                                Logger2.getInstance().warn("Wrong last seen position");
                                finishCancelled();
                            } else {
                                // The dialog appears only when the topic has comments and some are
                                // new; otherwise there is nothing to mark, and the activity leaves
                                // cancelled.
                                if (topicDetailed.getTopicSize() <= 0) {
                                    finishCancelled();
                                } else {
                                    if (topicDetailed.getNewComments() <= 0) {
                                        finishCancelled();
                                    } else {
                                        // Yes, no and full map to ActivityDialogClickListener
                                        // selectors 2, 1 and 0.
                                        String message = "Az utoljára látott hozzászólás száma: #" + lastSeenPosition + "\nBejelölöd a topikot eddig olvasottként?";
                                        AlertDialogBuilder builder = new AlertDialogBuilder(this);
                                        builder.setMessage(message);
                                        builder.setPositiveButton(R.string.yes, new ActivityDialogClickListener(this, 2));
                                        builder.setNegativeButton(R.string.no, new ActivityDialogClickListener(this, 1));
                                        builder.setNeutralButton(R.string.full, new ActivityDialogClickListener(this, 0));
                                        builder.create().show();
                                    }
                                }
                            }
                        }
                        break;
                    case "last":
                        // The page of the last seen comment is requested in the background, and
                        // CommentsResultHandler with finishing set to true handles the reply.
                        loadPage(lastSeenPosition, new CommentsResultHandler(lastSeenPosition, this, true));
                        break;
                    case "nothing":
                        finishCancelled();
                        break;
                    default:
                        Logger2.getInstance().warn("Unhandled exit mode " + exit);
                        finishCancelled();
                        break;
                }
            }
        } else finish();
    }

    public final void requestTopicDetails() {
        topicDetailed.getUrl(EventType.TOPIC);
        // Loads the topic overview; the select flag is false in incognito.
        loadTopicOverall(!incognito);
    }

    /**
     * Shortcut identifier: "#" followed by the thread id, or "##" followed by the hash of the title.
     *
     * @return The shortcut identifier
     */
    public final String shortcutId() {
        // For example, thread id 123 gives "#123". Without a thread id, "##" plus the title's hash
        // code is used, so two topics with the same title share an id.
        if (TextUtils.isEmpty(topicDetailed.getThreadId()))
            return "##" + topicDetailed.getTitleText().hashCode();
        else return ("#" + topicDetailed.getThreadId());
    }

    public final void showTopOfStack() {
        // Only the first push switches the overlay on: it animates the change, hides the fab and
        // the pager header, expands the app bar and shows the scrim. Deeper pushes only swap the
        // adapter.
        if (navigationStack.size() == 1) {//Just came out of list
            Transition transition = (Transition) transitionCache.get(R.transition.auto);
            if (transition == null) {
                transition = TransitionInflater.from(this).inflateTransition(R.transition.auto);
                transitionCache.put(R.transition.auto, transition);
            }
            TransitionManager.beginDelayedTransition(coordinatorLayout, transition);
            fab.hide(false);
            appBarLayout.setExpanded(true, false);
            headerRecycler.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            scrimView.setVisibility(View.VISIBLE);
            supportInvalidateOptionsMenu();
        }
        Presenter top = (Presenter) navigationStack.peekLast();

        if (top != null) {
            // The top level is shown expanded whenever it is an ExpandableCommentAdapter.
            if (top instanceof ExpandableCommentAdapter)
                ((ExpandableCommentAdapter) top).expanded = true;
        }
        headerRecycler.setAdapter(top);
    }

    /**
     * Loads the comments.
     */
    public final void reloadComments() {
        // Marks the load as running and locks every pager control, so nothing can page until the
        // load callback enables them again.
        loading = true;
        pendingPageIndex = -1;
        supportInvalidateOptionsMenu();
        fab.hide(false);
        prevPageButton.setEnabled(false);
        nextPageButton.setEnabled(false);
        firstPageButton.setEnabled(false);
        lastPageButton.setEnabled(false);
        upPageButton.setEnabled(false);
        downPageButton.setEnabled(false);
        currentPositionText.setEnabled(false);
        currentPositionText.setText(R.string.loading);
        currentPositionText.setOnClickListener(null);

        // A pending summary is fetched through requestTopicDetails instead of the topic load.
        if (summaryPending) requestTopicDetails();
        else {
            TopicActions callback = resultCallback;
            // The cases follow the declaration order of TopicType2, so reordering its constants
            // changes which request runs for each type.
            switch (type.ordinal()) {
                case 0: {
                    // A private conversation page is read like a topic page.
                    TopicParser parser = new TopicParser(topicDetailed, callback, !incognito);
                    String url = topicDetailed.getUrl(EventType.TOPIC);
                    Map headers = Collections.emptyMap();
                    MultiCallback listener = new MultiCallback(parser, 19);
                    ApiCallbackWrapper errorListener = new ApiCallbackWrapper(this, 10);
                    Request request = new TopicListRequest(0, url, listener, errorListener, headers, 0, true, url);
                    // The timestamp tag makes this request unique, so the cancelTask built from
                    // the same tag cancels only this request.
                    String tag = String.valueOf(System.currentTimeMillis());
                    request.setTag(tag);
                    PHApplication.instance.addToRequestQueue(request, "Get message details", true);
                    cancelTask = new TaskRunnable(tag, 3);
                    break;
                }
                case 1:
                    // A single-comment link loads that page through createTopicLauncher. Otherwise
                    // ForumRequests.loadTopic starts the normal load and returns the task that
                    // cancels it.
                    if (topicDetailed.hasUrl(EventType.CREATE_NOW)) {
                        String url = topicDetailed.getUrl(EventType.CREATE_NOW);
                        ForumRequests.loadPage(this, createTopicLauncher, url);
                    } else
                        cancelTask = ForumRequests.loadTopic(topicDetailed, callback, this, !incognito);
                    break;
            }
        }
    }

    public final void popNavigation() {
        // Leaving the last level empties the stack and undoes what showTopOfStack did: it hides
        // the scrim, shows the header and, if enabled, the fab. A summary opened from a link is
        // then offered as the full topic once, because summaryPending is cleared before the
        // dialog.
        if (navigationStack.size() == 1) {//Just came out of list
            navigationStack.clear();
            toolbar.setSubtitle(null);
            Transition transition = (Transition) transitionCache.get(R.transition.auto);
            if (transition == null) {
                transition = TransitionInflater.from(this).inflateTransition(R.transition.auto);
                transitionCache.put(R.transition.auto, transition);
            }
            TransitionManager.beginDelayedTransition(coordinatorLayout, transition);
            headerRecycler.setAdapter(null);
            headerRecycler.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            scrimView.setVisibility(View.GONE);
            if (floatingButtonEnabled) fab.show();
            supportInvalidateOptionsMenu();
            if (summaryPending) {
                summaryPending = false;
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setMessage("Megnézed a topikot?");
                builder.setPositiveButton(R.string.yes, new CommentsDialogListener(this, 0));
                builder.setNegativeButton(R.string.no, new DismissClickListener(1));
                CommentsCancelListener cancelListener = new CommentsCancelListener(this, 0);
                ((AlertParams) builder.params).onCancelListener = cancelListener;
                builder.create().show();
            }
        } else {
            // Deeper levels just drop the top adapter and show the one below it.
            navigationStack.pollLast();
            Presenter next = (Presenter) navigationStack.peekLast();
            headerRecycler.setAdapter(next);
        }
    }

    public final FragmentCommentsAdapter getTabAdapter() {
        // When the cache is empty, the adapter is taken from the pager. If the pager has none
        // either, a new adapter is built with computePageCount tabs. Both cases are logged to
        // Crashlytics.
        if (tabAdapter == null) {
            FirebaseCrashlytics.getInstance().log("Activity alive=" + AppUtils.isActivityValid(this));
            tabAdapter = (FragmentCommentsAdapter) viewPager.getAdapter();

            if (tabAdapter == null) {
                com.bumptech.glide.u5e8_2.ண(new RuntimeException("Tabmanager is null"));
                tabAdapter = new FragmentCommentsAdapter(this, !incognito);
                int tabCount = computePageCount();
                FirebaseCrashlytics.getInstance().log("tab size=" + tabCount);
                tabAdapter.itemCount = tabCount;
            } else {
                com.bumptech.glide.u5e8_2.ண(new RuntimeException("Tabmanager is null but recovered"));
            }
        }
        return tabAdapter;
    }

    public final void loadTopicOverall(boolean select) {
        progressDialog.show();
        TopicActions callback = new TopicActions(this, 2);
        // Without a thread id, the TOPIC_SUMMARY url is requested and parsed by
        // SummaryResponseHandler, and an empty summary url gives an internal error. With a thread
        // id, the ajax address built from it is requested instead. TopicActions with selector 2
        // receives the result either way.
        if (TextUtils.isEmpty(topicDetailed.getThreadId())) {
            String topicSummary = topicDetailed.getUrl(EventType.TOPIC_SUMMARY);
            if (TextUtils.isEmpty(topicSummary)) {
                Logger2.getInstance().warn("Topic summary url error");
                AppUtils.makeErrorToast(ActivityComments.this, AppUtils.sanitizeForToast(getString(R.string.internal_error)), Toast.LENGTH_SHORT).show();
            } else {
                if (!UrlUtils.isSummaryUrl(topicSummary)) {
                    Logger2.getInstance().debug("Wrong topic summary: ".concat(topicSummary));
                }
                SummaryResponseHandler handler = new SummaryResponseHandler(callback, topicSummary, select, 2);
                Request htmlRequest = HtmlUtils.createHtmlHandler(topicSummary, true, ForumRequests.createAuthParams(false), handler);
                PHApplication.instance.addToRequestQueue(htmlRequest, "Get topic overall - old", select);
            }
        } else {
            String threadId = topicDetailed.getThreadId();
            Request htmlRequest = HtmlUtils.createHtmlHandler("https://garrilia.hu/muvelet/tema/ajax.php?id=" + threadId + "&type=cnt", true, ForumRequests.createAuthParams(false), new MultiCallback(callback, 22));
            PHApplication.instance.addToRequestQueue(htmlRequest, "Get topic overall", select);
        }
    }

    public final void toggleFavourite() {
        String favouriteUrl;
        // The server-side favourite urls come first: delete if one is known, which also means the
        // topic is a favourite, otherwise add.
        boolean topicExists = topicDetailed.hasUrl(EventType.FAVOURITE_DELETE);
        if (topicExists) {
            favouriteUrl = topicDetailed.getUrl(EventType.FAVOURITE_DELETE);
        } else {
            favouriteUrl = topicDetailed.getUrl(EventType.FAVOURITE_ADD);
        }
        // With no server url, or in incognito, membership comes from the locally stored favourite
        // list. A stored favourite is removed through a delete url derived from getFavouriteUrl,
        // or null when that is empty.
        if (TextUtils.isEmpty(favouriteUrl) || incognito) {
            // Fall back to the locally stored favourites
            topicExists = UserTopicsProvider.store.getTopics(TopicType.FAVOURITE).stream().anyMatch(new ItemPredicate(topicDetailed, 1));
            if (topicExists) {
                String id = topicDetailed.getFavouriteUrl();
                if (TextUtils.isEmpty(id)) {
                    favouriteUrl = null;
                } else {
                    favouriteUrl = com.google.crypto.tink.shaded.protobuf.u35d2.ר(id, "&del=1");
                }
            } else {
                favouriteUrl = topicDetailed.getFavouriteUrl();
            }
        }
        // TopicActions selector 3 handles removal and selector 4 handles adding.
        if (topicExists) {
            FragmentCommented.showDeleteFromFavouritesDialog(this, topicDetailed.getTitleText(), favouriteUrl, new TopicActions(this, 3));
        } else
            FragmentCommented.showAddToFavouritesDialog(this, topicDetailed.getTitleText(), favouriteUrl, new TopicActions(ActivityComments.this, 4));
    }

    public final void goToPage(String pageId) {
        // pageId is the 1-based comment number, and a non-numeric value throws
        // NumberFormatException. For example, at 50 per page comment 50 is on page 0 and comment
        // 51 on page 1.
        int id = Integer.parseInt(pageId.trim());
        int page = (int) Math.floor(((float) (id - 1) / topicDetailed.getCommentsPerPageSize()));
        Logger2.getInstance();
        FragmentCommentsAdapter currentAdapter = tabAdapter;
        currentAdapter.primaryPosition = page;
        currentAdapter.primaryId = id;

        // On the current page it scrolls to the comment. Otherwise the pager switches to the
        // target page, and that page's fragment is told which id to select.
        if (viewPager.getCurrentItem() == page) {
            currentFragment().scrollToCommentPosition(id);
        } else {
            FragmentCommentsAdapter fragmentAdapter = getTabAdapter();
            fragmentAdapter.primaryPosition = page;
            fragmentAdapter.primaryId = id;
            viewPager.setCurrentItem(page);
            getTabAdapter().getFragment(page).setSelectedId(id);
        }
    }

    public final void confirmDelete(Set selectedItems) {
        // Deleting messages confirms through DialogBuilder with HiddenTopicsDialogListener
        // selector 2. Comments use an alert whose confirm button runs ConfirmActionListener with
        // the selected items.
        if (type == TopicType2.TOPIC_MESSAGE) {
            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitle(R.string.delete_from_messages);
            builder.setMessage("Biztos törölni szeretnéd a kijelölt üzeneteket?");
            builder.setPositiveButton(R.string.yes);
            builder.setNegativeButton(R.string.no);
            builder.onPositive = new HiddenTopicsDialogListener(this, selectedItems, 2);
            builder.show();
        } else {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.delete);
            if (!TextUtils.isEmpty(null))
                builder.setFormattedMessage(UrlUtils.buildDeleteMessage(this, null));
            builder.setPositiveButton(R.string.confirm, new ConfirmActionListener(this, selectedItems, 0));
            builder.create().show();
        }
    }

    public final void refreshTopic() {
        // The new-comment count is cleared only for loaded data, before the reload starts.
        if (topicDetailed.getData() == ResultCode.OK)
            topicDetailed.setNewComments(0);
        reloadComments();
        supportInvalidateOptionsMenu();
    }

    @Override
    public final void onRefreshRequested() {
        // Does nothing once the activity is no longer valid, because swipe refresh can fire late.
        if (!AppUtils.isActivityValid(this)) return;
        SharedPreferences appPrefs = com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance");
        int swipeRefreshType = appPrefs.getInt("preferences_appearance_swipe_refresh_comments", -1);
        // -1 means no refresh mode has been chosen yet, so a dialog asks with "current page"
        // preselected; its positive action receives the preferences. A stored 0 reloads the whole
        // topic, and any other value refreshes only the current page.
        if (swipeRefreshType == -1) {
            // Not chosen yet, ask
            DialogBuilder builder = new DialogBuilder(this);
            builder.items("Egész ".concat(type == TopicType2.TOPIC_MESSAGE ? "üzenetet" : "topikot"), "Jelenlegi oldalt");
            builder.setTitle(R.string.refresh);
            builder.setPositiveButton(R.string.ok);
            builder.noteText = "Megjegyzés";
            CallbackDispatcher choiceCallback = new CallbackDispatcher(0);
            builder.selectedIndex = 1;
            builder.singleChoiceCallback = choiceCallback;
            builder.multiChoiceCallback = null;
            builder.onPositive = new androidx.privacysandbox.ads.adservices.java.internal.u35d2(13, this, appPrefs);
            builder.cancelListener = new CommentsCancelListener(this, 1);
            builder.show();
        } else {
            if (topicDetailed.getData() == ResultCode.OK)
                topicDetailed.setNewComments(0);
            if (swipeRefreshType == 0) {
                reloadComments();
            } else refreshCurrentPage();
        }
    }

    public final void refreshCurrentPage() {
        Logger2.getInstance();
        // The fragment must be added before it can fetch; a missing or detached fragment is only
        // reported, never fetched.
        if (!AppUtils.isActivityValid(this)) return;
        FragmentComments fragment = currentFragment();
        if (fragment == null) {
            com.bumptech.glide.u5e8_2.ண(new RuntimeException("Alive? " + AppUtils.isActivityValid(this)));
        } else if (fragment.isAdded()) {
            fragment.fetchComments();
        } else com.bumptech.glide.u5e8_2.ண(new RuntimeException("Fragment not added"));
    }

    public final void onSelectionChanged(Set selectedItems) {
        // The fab and the delete button swap: a non-empty selection hides the fab and shows the
        // count, and an empty one brings the fab back when it is enabled.
        selectedComments = selectedItems;
        supportInvalidateOptionsMenu();
        if (selectedComments.size() > 0) {
            fab.hide(true);
            deleteFab.setCount(selectedItems.size());
        } else if (floatingButtonEnabled) fab.show();
        ViewUtils.setVisible(deleteFab, selectedComments.size() > 0);
    }

    public final void onCommentRefreshFailed(Comment comment) {
        lastSeenPosition = Integer.MAX_VALUE;//Avoid the exit dialog
        // Errors from the refresh are logged together with the topic and comment details instead
        // of being thrown to the caller.
        try {
            refreshCurrentPage();
        } catch (Exception e) {
            Logger2.getInstance().warn("detail: " + topicDetailed);
            Logger2.getInstance().warn("comment: " + comment);
            Logger2.getInstance().logThrowable(e);
        }
    }

    public final synchronized TopicDetails getTopicDetailed() {
        return topicDetailed;
    }

    public final void loadPage(int position, ThreadCallback callback) {
        // The same position is passed as both arguments of buildPageUrl, and the page is fetched
        // in the background.
        String targetUrl = topicDetailed.getUrl(EventType.TOPIC);
        targetUrl = UrlUtils.buildPageUrl(position, position, targetUrl);

        ForumRequests.runInBackground(this, callback, targetUrl, true);
    }

    /**
     * Marks the topic as read up to a comment by loading the comment's "new" address in normal
     * mode; the callback receives the loaded page.
     */
    public final void markSeen(String url, ThreadCallback callback) {
        ForumRequests.runInBackground(this, callback, url, true);
    }

    /**
     * Lets the static finishDirectly reach Activity.finish, skipping this class's override.
     */
    private void callSuperFinish() {
        super.finish();
    }
}
