/*
 * Builds the appearance settings screen and offers static getters that other screens use to read
 * its saved values. The getters read through u5e8_2.㡉. Most of them return fixed defaults whenever
 * PHApplication.shouldShowBadge() is false, whatever is stored. onCreatePreferences inflates the
 * XML, fills each summary from stored values and registers this fragment as the click or change
 * listener for chosen entries. onPreferenceClick then turns a key into an index and opens a dialog
 * or navigates. onPreferenceChange applies status bar and fullscreen changes to the current window
 * right away.
 */
package hu.norrevo.hos.ui.fragments.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.u5e8_2;
import com.rarepebble.colorpicker.ColorPreference;
import com.talrobex.misc.preference.ListIntegerPreferenceCompat;
import com.talrobex.misc.AppUtils;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.ui.activities.CallbackDispatcher;
import hu.norrevo.hos.ui.activities.ThemedActivity;
import hu.norrevo.hos.utils.PreferenceBadgeMarker;
import hu.norrevo.hos.utils.PatternHolder;

import java.util.Objects;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import androidx.recyclerview.widget.ItemTouchHelper;

import androidx.preference.PreferenceFragmentCompat;

import app.fragments.CommentTextSizeDialog;

import app.ui.AppIconEntry;
import listeners.AppListCallback;
import listeners.AppearanceListener;
import app.ui.IconAdapter;

import app.settings.SettingsHelper;

import dialogs.DialogBuilder;
import dialogs.ProgressDialog;

import util.exceptions.Preconditions2;

import app.sections.ActionCallback;

import colorpicker.ColorPickerDialog;

import apps.AppListAdapter;

/**
 * Appearance settings screen, stored in "hu.norrevo.hos_preferences_appearance". The static getters
 * read the same file. When PHApplication.shouldShowBadge() is false, most entries are shown locked
 * and disabled.
 */
public class SettingsAppearance extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

	public static final int DEFAULT_VALUE = 0;
	public static final int DEFAULT_MODE = 0;
	public static final int DEFAULT_POSITION = 0;
	public static final int currentStartPage = 0;
	public static final int swipePreference = 0;

	public Preference startFragmentPreference;

	public Preference textSizePreference;
	public Preference themePreference;

	public Preference swipeRefreshPreference;
	public SharedPreferences appearancePreferences;
	public Preference shortcutsPreference;

	public ListIntegerPreferenceCompat imageListPreference;

	public CharSequence[] swipeRefreshOptions;
	/**
	 * Index into swipeRefreshOptions read from storage, or -1 when nothing is stored. It also
	 * preselects the item in the swipe dialog.
	 */
	public int swipeRefreshValue;

	{
		// Runs for every instance before the constructor body; the object is not kept, so any
		// effect happens inside its constructor.
		new PreferenceBadgeMarker(this);
	}
	public static boolean isIncognitoDefault() {
		// The stored value is ignored when the badge check fails, so this returns false in that
		// case.
		return PHApplication.shouldShowBadge() && u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_appearance_incognito_default", false);
	}
	public static boolean isIncognitoListed(final String topicId) {
		final Pattern pattern = PatternHolder.PATTERN;
		// Reads the cache file, not the appearance file. The id must be non-empty and all digits,
		// so "123" is looked up while "12a" or "" returns false at once. A missing set counts as
		// empty.
		return !TextUtils.isEmpty(topicId) && TextUtils.isDigitsOnly(topicId) && u5e8_2.㡉("hu.norrevo.hos_preferences_cache").getStringSet("preferences_appearance_incognito_list_off", new HashSet<>()).contains(topicId);
	}
	public static int getImageSetting() {
		// Defaults to 1 when unset and is forced to 0 when the badge check fails. Callers use it
		// as an array index, so stored values must lie within the image entries array.
		return PHApplication.shouldShowBadge() ? u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getInt("preferences_appearance_image", 1) : 0;
	}
	public static String getSwipeCommentedAction(final int direction) {
		// Only direction 4 picks the left key; every other value reads the right key. An unset key
		// gives "".
		return u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getString((direction == 4) ? "preferences_appearance_left_swipe_commented" : "preferences_appearance_right_swipe_commented", "");
	}
	public static String getSwipePrivateAction(final int direction) {
		return u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getString((direction == 4) ? "preferences_appearance_left_swipe_private" : "preferences_appearance_right_swipe_private", "");
	}
	public static boolean isSwitchListIncluded() {
		// Not gated by the badge check; defaults to true.
		return u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_appearance_switch_list_inc", true);
	}
	public static boolean isAutoLoadMore() {
		return PHApplication.shouldShowBadge() && u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getBoolean("preferences_appearance_auto_load_more", false);
	}

	// The getters under the names their callers use.

	/** Comments in ascending (oldest first) order. */
	public static boolean isOrderAscending() {
		return isSwitchListIncluded();
	}

	public static boolean themePreference() {
		return isSwitchListIncluded();
	}

	/** Topics open in incognito mode by default. */
	public static boolean swipeRefreshPreference() {
		return isIncognitoDefault();
	}

	/** The topic is on the incognito-off list. */
	public static boolean commentTextSizePreference(final String topicId) {
		return isIncognitoListed(topicId);
	}

	/** More items load on reaching the end of a list. */
	public static boolean startFragmentPreference() {
		return isAutoLoadMore();
	}

	/** Image loading: 0 never, 1 always, 2 off mobile data only. */
	public static int imageDisplayMode() {
		return getImageSetting();
	}

	/**
	 * Returns the same value as imageDisplayMode.
	 */
	public static int getPreviewMode() {
		return getImageSetting();
	}

	/** Swipe action of the commented-topics list; direction 4 is the left swipe. */
	public static String getTopicSwipeAction(final int direction) {
		return getSwipeCommentedAction(direction);
	}

	/**
	 * Same result as getTopicSwipeAction.
	 */
	public static String getSwipeActionText(final int direction) {
		return getSwipeCommentedAction(direction);
	}

	/** Swipe action of the private-message list; direction 4 is the left swipe. */
	public static String getMessageSwipeAction(final int direction) {
		return getSwipePrivateAction(direction);
	}

	/**
	 * Same result as getMessageSwipeAction.
	 */
	public static String getSwipeTextFallback(final int direction) {
		return getSwipePrivateAction(direction);
	}

	@Override
	public final void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
		// Set before inflating, so the inflated entries save to the same file the static getters
		// read.
		this.getPreferenceManager().setSharedPreferencesName("hu.norrevo.hos_preferences_appearance");
		CharSequence[] options = {"Az eg\u00e9sz topikot", "Az aktu\u00e1lis oldalt", "Mindig k\u00e9rdezzen r\u00e1"};
		this.swipeRefreshOptions = options;
		this.appearancePreferences = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance");
		// Read before inflating and shown later as a whole percent: a stored 115.4 appears as
		// "115%".
		final float textSize = CommentTextSizeDialog.getSavedTextSize();
		this.setPreferencesFromResource(R.xml.preferences_appearance, rootKey);
		this.startFragmentPreference = this.findPreference("preferences_appearance_start_fragment");
		this.textSizePreference = this.findPreference("preference_appearance_comment_text_size");
		this.textSizePreference.setOnPreferenceClickListener(new AppearanceListener(this, 1));
		this.themePreference = this.findPreference("preferences_appearance_theme");
		this.swipeRefreshPreference = this.findPreference("preferences_appearance_swipe_refresh_comments");
		this.imageListPreference = (ListIntegerPreferenceCompat) this.findPreference("preferences_appearance_image");
		this.shortcutsPreference = this.findPreference("preferences_appearance_shortcuts");
		final Preference iconPreference = this.findPreference("preferences_appearance_icon");
		iconPreference.setOnPreferenceClickListener(new AppearanceListener(this, 2));
		iconPreference.setIcon(PatternHolder.getIconResource(this.getContext()));
		final SharedPreferences iconPreferences = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance");
		final List iconOptions = IconAdapter.ICON_OPTIONS;
		// Falls back to "Launcher" when no icon has been chosen.
		final String iconKey = iconPreferences.getString("preferences_appearance_icon", "Launcher");
		// This literal stays as the summary when no entry in ICON_OPTIONS matches the stored key.
		iconPreference.setSummary("Alap\u00e9rtelmezett");
		// The loop does not stop at a match, so if two entries share a key, the later title wins.
		for (final AppIconEntry entry : (List<AppIconEntry>) IconAdapter.ICON_OPTIONS) {
			if (TextUtils.equals(entry.key, iconKey)) {
				iconPreference.setSummary(entry.title);
			}
		}
		final String[] imageEntries = this.getResources().getStringArray(R.array.pref_appearance_image_entries);
		// With the badge check failing, getImageSetting is 0, so the first entry is shown.
		this.imageListPreference.setSummary(imageEntries[getImageSetting()]);
		this.imageListPreference.setOnPreferenceChangeListener(new ActionCallback(this, imageEntries));
		final PreferenceGroup preferenceCategory = (PreferenceCategory) this.getPreferenceManager().getPreferenceScreen().findPreference("preferences_appearance_cat_behavior");
		// The entry stays only while either PHApplication date check returns true; otherwise it is
		// removed from the behavior category.
		if (!PHApplication.isHolidayPeriod() && !PHApplication.isNewYearWindow(18, 7)) {
			preferenceCategory.removePreference(this.findPreference("preferences_appearance_celeb"));
		}
		// These four entries all send clicks to onPreferenceClick, which tells them apart by key.
		this.startFragmentPreference.setOnPreferenceClickListener(this);
		this.themePreference.setOnPreferenceClickListener(this);
		this.swipeRefreshPreference.setOnPreferenceClickListener(this);
		this.shortcutsPreference.setOnPreferenceClickListener(this);
		final int startFragmentIndex = SettingsHelper.getStartFragmentIndex();
		// The stored index must fall inside the names array, or this line throws.
		this.startFragmentPreference.setSummary(SettingsHelper.getStartFragmentNames()[startFragmentIndex]);
		this.textSizePreference.setSummary(String.format(Locale.getDefault(), "%.0f%%", new Object[] { textSize }));
		final int themeIndex = SettingsHelper.getThemeIndex();
		this.themePreference.setSummary(SettingsHelper.getThemeNames()[themeIndex]);
		this.swipeRefreshValue = this.appearancePreferences.getInt("preferences_appearance_swipe_refresh_comments", -1);
		// -1 shows the not-active text. Any other value indexes the three options, so it must be
		// 0, 1 or 2.
		this.swipeRefreshPreference.setSummary((this.swipeRefreshValue == -1) ? this.getString(R.string.not_active) : this.swipeRefreshOptions[this.swipeRefreshValue]);
		final PreferenceCategory preferenceCategory2 = (PreferenceCategory) this.getPreferenceManager().getPreferenceScreen().findPreference("preferences_appearance_cat_preview");
		final Preference blacklistPreference = preferenceCategory2.findPreference("preferences_appearance_blacklist");
		final Preference commentTextColorPreference = this.findPreference("preference_appearance_color_comment_text");
		// Only in this branch do the blacklist click and the three change listeners get
		// registered. In the locked branch, clicking the blacklist entry therefore does nothing
		// here.
		if (PHApplication.shouldShowBadge()) {
			blacklistPreference.setOnPreferenceClickListener(this);
			commentTextColorPreference.setOnPreferenceChangeListener(this);
			this.findPreference("preferences_appearance_hidden_statusbar").setOnPreferenceChangeListener(this);
			this.findPreference("preferences_appearance_fullscreen").setOnPreferenceChangeListener(this);
		}
		else {
			this.findPreference("preferences_appearance_color").setEnabled(false);
			// Disabling the category also disables every entry inside it, including the blacklist
			// entry.
			preferenceCategory2.setEnabled(false);
			commentTextColorPreference.setIcon(R.drawable.ic_lock_24dp);
			this.findPreference("preference_appearance_color_nickname").setIcon(R.drawable.ic_lock_24dp);
			this.findPreference("preference_appearance_color_link").setIcon(R.drawable.ic_lock_24dp);
			this.findPreference("preference_appearance_color_moderator").setIcon(R.drawable.ic_lock_24dp);
			this.findPreference("preference_appearance_color_fab").setIcon(R.drawable.ic_lock_24dp);
			this.findPreference("preference_appearance_color_tg").setIcon(R.drawable.ic_lock_24dp);
			this.findPreference("preferences_appearance_text_url_replace").setIcon(R.drawable.ic_lock_24dp);
			this.findPreference("preferences_appearance_text_url_replace_to_link").setIcon(R.drawable.ic_lock_24dp);
			this.findPreference("preferences_appearance_preview").setIcon(R.drawable.ic_lock_24dp);
			this.findPreference("preferences_appearance_preview_off").setIcon(R.drawable.ic_lock_24dp);
			this.findPreference("preferences_appearance_preview_wifi").setIcon(R.drawable.ic_lock_24dp);
			this.findPreference("preferences_appearance_preview_link").setIcon(R.drawable.ic_lock_24dp);
			this.findPreference("preferences_appearance_preview_files").setIcon(R.drawable.ic_lock_24dp);
			blacklistPreference.setIcon(R.drawable.ic_lock_24dp);
			this.findPreference("preferences_appearance_text_url_replace").setEnabled(false);
			this.findPreference("preferences_appearance_text_url_replace_to_link").setEnabled(false);
			this.shortcutsPreference.setIcon(R.drawable.ic_lock_24dp);
			this.shortcutsPreference.setEnabled(false);
			this.imageListPreference.setIcon(R.drawable.ic_lock_24dp);
			this.imageListPreference.setEnabled(false);
			this.lockPreference("preferences_appearance_incognito_default");
			this.lockPreference("preferences_appearance_incognito_exit");
			this.lockPreference("preferences_appearance_bottomnavigation_hook");
			this.lockPreference("preferences_appearance_hidden_statusbar");
			this.lockPreference("preferences_appearance_fullscreen");
			this.lockPreference("preferences_appearance_load_all_private_messages");
			this.lockPreference("preferences_appearance_compact_edit");
			this.lockPreference("preferences_appearance_right_swipe_commented");
			this.lockPreference("preferences_appearance_right_swipe_private");
			this.lockPreference("preferences_appearance_right_swipe_favorites");
			this.lockPreference("preferences_appearance_right_swipe_favorites_hw");
			this.lockPreference("preferences_appearance_left_swipe_topic");
			this.lockPreference("preferences_appearance_auto_load_more");
			this.lockPreference("preferences_appearance_landscape");
			this.lockPreference("preferences_appearance_icon");
		}
		// When the badge check fails, this is 0, so both size entries are always disabled in the
		// locked case.
		final int imageSetting = getImageSetting();
		this.findPreference("preferences_appearance_max_width").setEnabled(imageSetting > 0);
		this.findPreference("preferences_appearance_max_height").setEnabled(imageSetting > 0);
	}

	@Override
	public final boolean onPreferenceClick(final Preference clicked) {
		int n = -1;
		switch (clicked.getKey()) {
			case "preferences_appearance_shortcuts": {
				n = 0;
				break;
			}
			case "preferences_appearance_swipe_refresh_comments": {
				n = 1;
				break;
			}
			case "preferences_appearance_theme": {
				n = 2;
				break;
			}
			case "preferences_appearance_blacklist": {
				n = 3;
				break;
			}
			case "preferences_appearance_start_fragment": {
				n = 4;
				break;
			}
		}
		switch (n) {
			case 0: {
				final AppListAdapter appListAdapter = new AppListAdapter(this.requireActivity());
				// The touch helper drives drag or swipe on the shortcut list through
				// AppListCallback, which shares the adapter with the dialog.
				final ItemTouchHelper touchHelper = new ItemTouchHelper(new AppListCallback(appListAdapter));
				final DialogBuilder shortcutBuilder = new DialogBuilder(this.requireActivity());
				shortcutBuilder.setTitle(R.string.title_shortcut);
				shortcutBuilder.setAdapter(appListAdapter, new LinearLayoutManager(this.requireActivity()));
				shortcutBuilder.setPositiveButton(R.string.ok);
				shortcutBuilder.callback = new ActionCallback(this, appListAdapter);
				final ProgressDialog shortcutDialog = new ProgressDialog(shortcutBuilder);
				// The dialog's RecyclerView exists once ProgressDialog is built, so the helper is
				// attached here, before show().
				touchHelper.attachToRecyclerView(shortcutDialog.recyclerView);
				shortcutDialog.show();
                break;
			}
			case 1: {
				final DialogBuilder swipeBuilder = new DialogBuilder(this.requireActivity());
				swipeBuilder.setItems(this.swipeRefreshOptions);
				// The stored value from onCreatePreferences preselects the choice; -1 when nothing
				// was ever saved.
				swipeBuilder.selectedIndex = this.swipeRefreshValue;
				swipeBuilder.choiceCallback = new CallbackDispatcher(3);
				swipeBuilder.listCallback = null;
				swipeBuilder.setPositiveButton(R.string.ok);
				swipeBuilder.setNegativeButton(R.string.cancel);
				// The dialog's button result goes to AppearanceListener with index 3.
				swipeBuilder.listener = new AppearanceListener(this, 3);
				swipeBuilder.show();
                break;
			}
			case 2: {
				SettingsHelper.showThemeDialog(this.requireActivity(), null);
                break;
			}
			case 3: {
				// Opens FragmentBlacklist through the settings NavController; the action must
				// start from the current destination.
				Preconditions2.findNavController(this.requireActivity(), R.id.activity_settings_navigation).navigate(R.id.action_fragmentAppearanceEntry_to_fragmentBlacklist);
                break;
			}
			case 4: {
				// AppearanceListener with index 0 gets the chosen start page.
				SettingsHelper.showStartPageDialog(this.requireActivity(), new AppearanceListener(this, 0));
                break;
			}
			default: {
				return false;
			}
		}
		return true;
	}

	@Override
	public final boolean onPreferenceChange(final Preference changed, final Object newValue) {
		// The comment text color is accepted unchanged with no other effect.
		if ("preference_appearance_color_comment_text".equals(changed.getKey())) {
			Objects.toString(newValue);
			return true;
		}
		final String key = changed.getKey();
		if ("preferences_appearance_hidden_statusbar".equals(key)) {
			// The new visibility flags go to the current window at once; the toast says a restart
			// is still needed for the full effect.
			if (Boolean.TRUE.equals(newValue)) {
				((ThemedActivity)this.requireActivity()).getWindow().getDecorView().setSystemUiVisibility(7940);
			}
			else {
				((ThemedActivity)this.requireActivity()).getWindow().getDecorView().setSystemUiVisibility(1792);
			}
			AppUtils.makeSuccessToastForResource(R.string.restart_needed, this.getActivity()).show();
			return true;
		}
		if ("preferences_appearance_fullscreen".equals(key)) {
			// The cast assumes the host activity is a ThemedActivity; any other host throws here.
			final ThemedActivity themedActivity = (ThemedActivity) this.requireActivity();
			if (Boolean.TRUE.equals(newValue)) {
				themedActivity.getWindow().addFlags(1024);
			}
			else {
				themedActivity.getWindow().clearFlags(1024);
			}
			AppUtils.makeSuccessToastForResource(R.string.restart_needed, this.getActivity()).show();
			return true;
		}
		return false;
	}

	@Override
	public final void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// setPadding takes pixels, so the bottom gap is 16 px whatever the screen density.
		this.getListView().setPadding(0, 0, 0, 16);
	}

	@Override
	public final void onDisplayPreferenceDialog(final Preference preference) {
		// Color entries open ColorPickerDialog instead of the library's default dialog. The
		// preference key goes in as the "key" argument and as the fragment tag, so the picker can
		// find which entry to update.
		if (preference instanceof ColorPreference) {
			final ColorPreference colorPreference = (ColorPreference) preference;
			final ColorPickerDialog colorDialog = new ColorPickerDialog();
			final Bundle arguments = new Bundle(1);
			final String key = colorPreference.getKey();
			arguments.putString("key", key);
			colorDialog.setArguments(arguments);
			colorDialog.setTargetFragment(this, 0);
			final FragmentManager fragmentManager = this.getFragmentManager();
			// With no fragment manager, the picker is not shown and the call does nothing.
			if (fragmentManager != null) {
				colorDialog.show(fragmentManager, key);
				this.getActivity().getWindow().setSoftInputMode(2);
			}
		}
		else {
			// All other entry types get the library's standard dialog.
			super.onDisplayPreferenceDialog(preference);
		}
	}
	/**
	 * The key must exist in the inflated screen; if findPreference returns null, the next line
	 * throws.
	 */
	public final void lockPreference(final String s) {
		final Preference preference = this.findPreference(s);
        preference.setIcon(R.drawable.ic_lock_24dp);
        preference.setEnabled(false);
	}
}
