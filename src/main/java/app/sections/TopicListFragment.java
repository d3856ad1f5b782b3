/*
 * Hosts a bottom navigation over the user's topic lists and keeps its badges current.
 * onViewCreated finds the activity's bottom bar and a nav controller, registers a receiver for
 * user-topic updates, fills badges from UserTopicsProvider.store, and then selects the item
 * matching the "type" argument. onDestroyView unregisters the receiver, so the two calls must stay
 * paired. tabIndex survives recreation through the saved state under "tres".
 */
package app.sections;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.components.u35d2;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.api.user.UserTopicsStore;
import hu.norrevo.hos.ui.activities.ActivityHome;

import androidx.core.content.ContextCompat;
import app.fragments.SearchTask;
import html.HtmlUtils;
import app.settings.Logger2;
import receivers.UserTopicsReceiver;
import util.exceptions.Preconditions2;

import java.util.List;

/**
 * Fragment with the bottom navigation over the user's topic lists.
 */
public class TopicListFragment extends SearchTask {
  /**
   * Zero (NO_TAB) makes updateSubtitle derive the subtitle from the type argument. Any other value
   * is used directly as a string resource id.
   */
  public int tabIndex;
  /**
   * Serves both as the no-tab marker and as the invalid resource id that updateSubtitle checks.
   */
  public static final int NO_TAB = 0;
  public NavController navController;
  public BottomNavigationView bottomNav;
  /**
   * One receiver per fragment, registered in onViewCreated and unregistered in onDestroyView.
   */
  public final UserTopicsReceiver updateReceiver = new UserTopicsReceiver(this, 7);

  /**
   * The "type" argument is required, because onViewCreated and updateSubtitle read it through
   * requireArguments, which throws when there are no arguments.
   */
  public static TopicListFragment newInstance(TopicType type) {
    final TopicListFragment tabsFragment = new TopicListFragment();
    final Bundle bundle = new Bundle();
    bundle.putSerializable("type", type);
    tabsFragment.setArguments(bundle);
    return tabsFragment;
  }

  public final void updateSubtitle() {
    int mresid = tabIndex;

    // Example: with tabIndex 0 and type FAVOURITE_HW, the subtitle is favourites_hw. COMMENTED
    // falls to the default, commented_list.
    switch (tabIndex) {
      case NO_TAB:
        switch ((TopicType) requireArguments().getSerializable("type")) {
          case FAVOURITE_HW:
            mresid = R.string.favourites_hw;
            break;
          case FAVOURITE:
          case MESSAGE:
            mresid = R.string.private_messages;
            break;
          default:
            mresid = R.string.commented_list;
        }
        break;
    }

    // A zero id is logged instead of being passed to getString, which would throw for it.
    if (NO_TAB == mresid) {
      Logger2.getInstance().warnNoFormat("Wrong subtitle id");
    } else {
      final String subtitle = getString(mresid);
      final ActivityHome activity = (ActivityHome) requireActivity();
      activity.toolbar.setSubtitle(subtitle);
    }
  }

  @Override
  public final void onResume() {
    // marks the lifecycle call as handled
    super.onResume();
  }

  @Override
  public final void onDestroyView() {
    // Unregistering a receiver that was never registered throws IllegalArgumentException, so this
    // depends on onViewCreated having run.
    requireActivity().unregisterReceiver(updateReceiver);
    super.onDestroyView();
  }

  @Override
  public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    menu.clear();
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_home, container, false);
  }

  /**
   * The number is still set when value is 0 or negative, but the badge is hidden then.
   */
  public final void setBadgeCount(final int resId, final int value) {
    final BadgeDrawable badge = bottomNav.getOrCreateBadge(resId);

    final int red500Color = ContextCompat.getColor(requireActivity(), R.color.material_red_500);

    badge.setBackgroundColor(red500Color);
    badge.setNumber(value);
    badge.setVisible(value > 0);
  }

  public final void refreshBadges() {
    // current and main looper are only queried here
    Looper.myLooper();
    Looper.getMainLooper();
    final UserTopicsStore store = UserTopicsProvider.store;
    // topicTypes[i] feeds badgeIds[i], so the two arrays must keep the same order and length.
    final TopicType[] topicTypes = new TopicType[] { TopicType.COMMENTED,
    TopicType.FAVOURITE,
    TopicType.FAVOURITE_HW,
    TopicType.MESSAGE,
    };

    final int[] badgeIds = new int[] {
    R.id.menu_drawer_navigation_commented_list,
    R.id.menu_drawer_navigation_favourites,
    R.id.menu_drawer_navigation_favourites_hw,
    R.id.menu_drawer_navigation_messages,
    };

    final int topicTypesLength = topicTypes.length;
    for (int i = 0; i < topicTypesLength; i++) {
      final TopicType topicType = topicTypes[i];
      final int badgeId = badgeIds[i];
      final int count = store.getUnseen(topicType);
      setBadgeCount(badgeId, count);
    }

    final List<?> bells = store.getBells();

    // The bell item shows only for a non-null, non-empty bell list, and a null list counts as 0.
    bottomNav.getMenu().findItem(R.id.menu_drawer_navigation_bell).setVisible(bells != null && !bells.isEmpty());

    setBadgeCount(R.id.menu_drawer_navigation_bell, bells != null ? bells.size() : 0);

    // tvLimited is looked up in the activity's views, not in this fragment's layout.
    HtmlUtils.setVisible(requireActivity().findViewById(R.id.tvLimited), store.isLimited());
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    final View navHost = view.findViewById(R.id.fragment_main_layout_nav_host);

    // The bottom bar belongs to the activity, so it outlives this fragment's view.
    bottomNav = (BottomNavigationView) requireActivity().findViewById(R.id.bottom_navigation);
    navController = Preconditions2.findNavController(navHost);
    bottomNav.setOnItemSelectedListener(new u35d2(this, 4));

    IntentFilter updateIntentFilter = new IntentFilter("hu.norrevo.hos.action.ACTION_UPDATED_USER_TOPICS");

    final FragmentActivity activity = requireActivity();

    // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app.
    ContextCompat.registerReceiver(activity, updateReceiver, updateIntentFilter, Context.RECEIVER_NOT_EXPORTED);

    // Badges are filled before an item is selected, so they are already current when the selection
    // listener runs.
    refreshBadges();

    switch ((TopicType) requireArguments().getSerializable("type")) {
      case COMMENTED:
        bottomNav.setSelectedItemId(R.id.menu_drawer_navigation_commented_list);
        break;
      case FAVOURITE:
        bottomNav.setSelectedItemId(R.id.menu_drawer_navigation_favourites);
        break;
      case FAVOURITE_HW:
        bottomNav.setSelectedItemId(R.id.menu_drawer_navigation_favourites_hw);
        break;
      case MESSAGE:
        bottomNav.setSelectedItemId(R.id.menu_drawer_navigation_messages);
        break;
      // Any other type leaves the bar's current selection unchanged.
      default:
        break;
    }
  }

  @Override
  public final void onSaveInstanceState(final Bundle outState) {
    // The key "tres" must match the one read in onCreate.
    outState.putInt("tres", tabIndex);
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);

    // A fresh instance has no saved state and keeps tabIndex at NO_TAB.
    if (savedInstanceState != null) {
      tabIndex = savedInstanceState.getInt("tres");
    }
  }
}
