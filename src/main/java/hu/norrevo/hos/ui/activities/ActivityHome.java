package hu.norrevo.hos.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.u5e8_2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.firestore.FirebaseFirestore;
import com.ironsource.aura.aircon.AirCon;
import com.ironsource.aura.aircon.source.FireBaseConfigSource;
import com.talrobex.isolated.R;
import com.talrobex.misc.SourceViewModel;

import alert.AlertDialogBuilder;
import app.sections.AboutFragment;
import app.sections.HotTopicsFragment;
import app.sections.NewsTabsFragment;
import app.sections.TestsTabsFragment;
import app.sections.TopicListFragment;
import app.sections.TopicsFragment;
import app.settings.SettingsHelper;
import app.ui.handlers.ActionClickListener;
import dialogs.DialogBuilder;
import dialogs.ProgressDialog;
import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;

/**
 * The home screen: a drawer and a toolbar over one section at a time (the topic lists with their
 * bottom navigation, the forum tree, hot topics, news, tests, about). The section comes from the
 * "cat" extra (a TopicType), a "shortcut://key" launch, or the start screen setting.
 */
public class ActivityHome extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static final int HOME_INDEX = 0;
    /** Start screen index used when the setting holds nothing usable (the commented topics). */
    public static final int INITIAL_SECTION = 1;
    public static final int REQUEST_CODE = 100;
    public static final int REQUEST_UPDATE = 101;
    public static final int NAME_CHANGE_REQUEST = 102;

    /** Section indexes, in the order of the start screen choices (R.array.startfragments). */
    public static final int SECTION_FORUM = 0;
    public static final int SECTION_COMMENTED = 1;
    public static final int SECTION_FAVOURITES = 2;
    public static final int SECTION_FAVOURITES_HW = 3;
    public static final int SECTION_MESSAGES = 4;
    public static final int SECTION_HOT_TOPICS = 5;
    public static final int SECTION_NEWS = 6;
    public static final int SECTION_TESTS = 7;
    public static final int SECTION_ABOUT = 8;

    public Toolbar toolbar;
    public AppBarLayout appBarLayout;
    public BottomNavigationView bottomNavigation;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public DrawerToggleListener drawerToggle;
    public final SectionNavigator fragmentNavigator = new SectionNavigator();
    /** Shown while a profile change (the name in the drawer header) is sent. */
    public ProgressDialog loadingDialog;
    /** The theme chooser, shown from the drawer. */
    public AlertDialog dialog;
    /** True until the start-up tips have had their turn. */
    public boolean startupPending = true;
    public int currentSection = -1;

    /** In-app update flow (Play Core), started from the update-info callbacks. */
    public final ActivityResultLauncher<IntentSenderRequest> resultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> { });
    /** Settings and other screens whose result may ask for a restart ("RESTART_APP"). */
    public final ActivityResultLauncher<Intent> settingsLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomeListener(this));
    /** The install state listener registered at the last resume (it holds its manager), released at destroy. */
    private AppUpdateListener updateListener;

    /** The remote floor MIN_VERSION is above this build: updates are immediate and required. */
    public static boolean isImmediateUpdateRequired() {
        return 47700L < AirCon.get().getConfigSourceRepository().getSource(FireBaseConfigSource.class)
                .getLong("MIN_VERSION", 47700L);
    }

    /** An update flow may not be left while the update is required. */
    public static boolean toggleSystemUi() {
        return isImmediateUpdateRequired();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        toolbar = findViewById(R.id.toolbar_activity_home);
        appBarLayout = findViewById(R.id.app_bar_layout_activity_home);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        drawerLayout = findViewById(R.id.drawer_layout_activity_home);
        navigationView = findViewById(R.id.navigation_view_activity_home);

        setSupportActionBar(toolbar);
        toolbar.setTitle(getAppTitle());
        drawerToggle = new DrawerToggleListener(this, drawerLayout, toolbar);
        drawerToggle.updateIndicator();
        navigationView.setNavigationItemSelectedListener(this);
        // With a pushed screen in the section the toolbar button goes up; otherwise it opens the drawer.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                toolbar.setNavigationOnClickListener(new HomeNavigationClickListener(this));
            } else {
                drawerToggle = new DrawerToggleListener(this, drawerLayout, toolbar);
                drawerToggle.updateIndicator();
            }
        });
        navigationView.addHeaderView(getLayoutInflater().inflate(R.layout.nav_header_home, navigationView, false));
        updateHeader();
        // The profile read when the login finishes may store the nick after this screen is made.
        u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials").registerOnSharedPreferenceChangeListener(this);
        setupAdView();
        adViewContainer.setVisibility(HomeStateObserver.shouldShowAds() ? View.VISIBLE : View.GONE);

        DialogBuilder loadingBuilder = new DialogBuilder(this);
        loadingBuilder.setMessage(R.string.loading);
        loadingBuilder.cancelable = false;
        loadingDialog = new ProgressDialog(loadingBuilder);

        new ViewModelProvider(this).get(SourceViewModel.class).getSource().observe(this, new ConnectionStateObserver(this, 1));

        // The incognito topic list kept in Firestore (action 1 stores it in the cache prefs).
        FirebaseFirestore.getInstance().collection("config").document("incognito").get()
                .addOnCompleteListener(new HomeCompleteListener(this, 1));

        if (savedInstanceState == null) {
            openIntent(getIntent());
            // The chat head, when it is turned on, is bound again at each start.
            startBubbles(true);
            // The start-up tips (changelog version, preview and incognito offers) once per start.
            toolbar.post(new HomeStartupTask(this, 1));
        } else {
            currentSection = savedInstanceState.getInt("section", -1);
            updateSectionUi();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openIntent(intent);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("section", currentSection);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUpdateManager manager = AppUpdateManagerFactory.create(this);
        if (updateListener != null) updateListener.manager.unregisterListener(updateListener);
        updateListener = new AppUpdateListener(this, manager);
        manager.registerListener(updateListener);
        // Case 16 starts the update flow for an available update; case 1 reports a downloaded one.
        manager.getAppUpdateInfo().addOnSuccessListener(new androidx.privacysandbox.ads.adservices.java.internal.u35d2(16, this, manager));
        manager.getAppUpdateInfo().addOnCompleteListener(new com.google.firebase.components.u35d2(this, 1));
    }

    @Override
    public void onDestroy() {
        if (updateListener != null) updateListener.manager.unregisterListener(updateListener);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);
        if ("preferences_user_credentials_nickname".equals(key)) {
            updateHeader();
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }

    /** Picks the section from a "shortcut://key" launch, the "cat" extra or the start screen setting. */
    public final void openIntent(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        if (data != null && "shortcut".equals(data.getScheme())) {
            String key = data.getHost();
            if ("private_messages".equals(key)) {
                showSection(SECTION_MESSAGES);
            } else if ("news".equals(key)) {
                showSection(SECTION_NEWS);
            } else if ("favourites_hw".equals(key)) {
                showSection(SECTION_FAVOURITES_HW);
            } else if ("hwitems".equals(key)) {
                openHome();
                startActivity(new Intent(this, ActivityHwItemSearch.class));
            } else if ("tests".equals(key)) {
                showSection(SECTION_TESTS);
            } else if ("hot_topics".equals(key)) {
                showSection(SECTION_HOT_TOPICS);
            } else if ("discover".equals(key)) {
                showSection(SECTION_FORUM);
            } else if ("favourites".equals(key)) {
                showSection(SECTION_FAVOURITES);
            } else if ("commented_list".equals(key)) {
                showSection(SECTION_COMMENTED);
            } else if ("topic_search".equals(key)) {
                openHome();
                startActivity(new Intent(this, ActivityTopicSearch.class));
            } else {
                openHome();
            }
            return;
        }
        TopicType type = intent != null ? (TopicType) intent.getSerializableExtra("cat") : null;
        if (type == null || type == TopicType.DEFAULT) {
            openHome();
        } else {
            switch (type) {
                case FAVOURITE:
                    showSection(SECTION_FAVOURITES);
                    break;
                case FAVOURITE_HW:
                    showSection(SECTION_FAVOURITES_HW);
                    break;
                case MESSAGE:
                    showSection(SECTION_MESSAGES);
                    break;
                default:
                    showSection(SECTION_COMMENTED);
            }
        }
    }

    /** Shows the start screen chosen in the settings. */
    public final void openHome() {
        showSection(SettingsHelper.getStartFragmentIndex());
    }

    public final void showSection(int section) {
        Fragment fragment;
        switch (section) {
            case SECTION_FORUM:
                fragment = new TopicsFragment();
                break;
            case SECTION_FAVOURITES:
                fragment = TopicListFragment.newInstance(TopicType.FAVOURITE);
                break;
            case SECTION_FAVOURITES_HW:
                fragment = TopicListFragment.newInstance(TopicType.FAVOURITE_HW);
                break;
            case SECTION_MESSAGES:
                fragment = TopicListFragment.newInstance(TopicType.MESSAGE);
                break;
            case SECTION_HOT_TOPICS:
                fragment = new HotTopicsFragment();
                break;
            case SECTION_NEWS:
                fragment = new NewsTabsFragment();
                break;
            case SECTION_TESTS:
                fragment = new TestsTabsFragment();
                break;
            case SECTION_ABOUT:
                fragment = new AboutFragment();
                break;
            case SECTION_COMMENTED:
            default:
                section = SECTION_COMMENTED;
                fragment = TopicListFragment.newInstance(TopicType.COMMENTED);
        }
        currentSection = section;
        // A new section replaces the stack: Back from a section leaves the app.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showFragment(fragment, false);
        updateSectionUi();
    }

    /** Puts the fragment in the section container; with addToBackStack, Back returns to the previous one. */
    public final void showFragment(Fragment fragment, boolean addToBackStack) {
        appBarLayout.setExpanded(true);
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.coordinator_layout_activity_main_container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /** Only the topic lists use the bottom navigation; the drawer marks the shown section. */
    public final void updateSectionUi() {
        boolean lists = currentSection >= SECTION_COMMENTED && currentSection <= SECTION_MESSAGES;
        bottomNavigation.setVisibility(lists ? View.VISIBLE : View.GONE);
        int[] items = {R.id.menu_drawer_forum, R.id.menu_drawer_commented, R.id.menu_drawer_favourites,
                R.id.menu_drawer_favourites_hw, R.id.menu_drawer_messages, R.id.menu_drawer_hot_topics,
                R.id.menu_drawer_news, R.id.menu_drawer_tests};
        if (currentSection >= 0 && currentSection < items.length) {
            navigationView.setCheckedItem(items[currentSection]);
        }
    }

    /** The bottom navigation moved to another list of the section: the drawer marks that list. */
    public final void markList(int navigationItem) {
        int[] lists = {R.id.menu_drawer_navigation_commented_list, R.id.menu_drawer_navigation_favourites,
                R.id.menu_drawer_navigation_favourites_hw, R.id.menu_drawer_navigation_messages};
        for (int i = 0; i < lists.length; i++) {
            if (lists[i] == navigationItem) currentSection = SECTION_COMMENTED + i;
        }
        updateSectionUi();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_drawer_forum) {
            showSection(SECTION_FORUM);
        } else if (id == R.id.menu_drawer_commented) {
            showSection(SECTION_COMMENTED);
        } else if (id == R.id.menu_drawer_favourites) {
            showSection(SECTION_FAVOURITES);
        } else if (id == R.id.menu_drawer_favourites_hw) {
            showSection(SECTION_FAVOURITES_HW);
        } else if (id == R.id.menu_drawer_messages) {
            showSection(SECTION_MESSAGES);
        } else if (id == R.id.menu_drawer_hot_topics) {
            showSection(SECTION_HOT_TOPICS);
        } else if (id == R.id.menu_drawer_news) {
            showSection(SECTION_NEWS);
        } else if (id == R.id.menu_drawer_tests) {
            showSection(SECTION_TESTS);
        } else if (id == R.id.menu_drawer_about) {
            showSection(SECTION_ABOUT);
        } else {
            drawerLayout.closeDrawer(GravityCompat.START);
            if (id == R.id.menu_drawer_topic_search) {
                startActivity(new Intent(this, ActivityTopicSearch.class));
            } else if (id == R.id.menu_drawer_hwitems) {
                startActivity(new Intent(this, ActivityHwItemSearch.class));
            } else if (id == R.id.menu_drawer_theme) {
                // the settings' theme chooser: the theme picked and confirmed is stored, and the
                // change listener of ThemedActivity recreates the screen
                SettingsHelper.showThemeDialog(this, null);
            } else if (id == R.id.menu_drawer_settings) {
                settingsLauncher.launch(new Intent(this, ActivitySettings.class));
            } else if (id == R.id.menu_drawer_logout) {
                // Yes logs out and closes the home screen (the listener's home mode); the next start logs in again.
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setMessage(R.string.ask_logout);
                builder.setPositiveButton(R.string.yes, new ActivityDialogClickListener(this, 3));
                builder.setNegativeButton(R.string.no, null);
                builder.create().show();
            } else if (id == R.id.menu_drawer_help) {
                // The help document kept in Firestore (action 0 shows it in a dialog).
                FirebaseFirestore.getInstance().collection("config").document("help").get()
                        .addOnCompleteListener(new HomeCompleteListener(this, 0));
            }
            return false;
        }
        return true;
    }

    /** The drawer header: nick, and the name that can be changed with a tap. */
    public final void updateHeader() {
        View header = navigationView.getHeaderCount() > 0 ? navigationView.getHeaderView(0) : null;
        if (header == null) return;
        SharedPreferences credentials = u5e8_2.㡉("hu.norrevo.hos_preferences_user_credentials");
        TextView nickView = header.findViewById(R.id.text_view_nav_header_nick);
        TextView nameView = header.findViewById(R.id.text_view_nav_header_name);
        nickView.setText(PHApplication.getNickname(""));
        String name = credentials.getString("preferences_user_credentials_name", "");
        nameView.setText(name);
        nameView.setOnClickListener(new ActionClickListener(1, this, name, nameView));
    }

    /** After the profile was refreshed on the server side. */
    public final void refreshUser() {
        updateHeader();
    }

    /** Shows the current section again with fresh data. */
    public final void reloadContent() {
        showSection(currentSection < 0 ? SettingsHelper.getStartFragmentIndex() : currentSection);
    }

    /** After a change that touches the whole screen (Pro state, ad-free time, settings). */
    public final void refreshHome() {
        toolbar.setTitle(getAppTitle());
        adViewContainer.setVisibility(HomeStateObserver.shouldShowAds() ? View.VISIBLE : View.GONE);
        updateHeader();
        invalidateOptionsMenu();
    }

    /** A downloaded update waits for the restart. */
    public final void onUpdateAvailable() {
        showUpdateSnackbar();
    }

    public final void showUpdateSnackbar() {
        Snackbar.make(findViewById(R.id.coordComment), R.string.update_available, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.update, v -> AppUpdateManagerFactory.create(this).completeUpdate())
                .show();
    }

    public final Snackbar showSnackbar(int messageRes, int duration) {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.coordComment), messageRes, duration);
        snackbar.show();
        return snackbar;
    }

    /** The toolbar's up arrow: back to the section the stack started from. */
    public final class SectionNavigator {
        public final void navigateUp() {
            getSupportFragmentManager().popBackStack();
        }
    }
}
