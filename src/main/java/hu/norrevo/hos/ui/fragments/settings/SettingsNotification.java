/*
 * Settings screen for the app's notification options, backed by the shared-preferences file named
 * in onCreatePreferences. onCreatePreferences inflates the XML, binds the entries to the fields
 * and registers this fragment as their listener, pruning entries by API level and device type.
 * onStart and onResume then re-sync the permission-driven switches and the topic badge with the
 * system state. Clicks and value changes come back through onPreferenceClick and
 * onPreferenceChange, which dispatch on the preference key. soundUri is shared between
 * onCreatePreferences, onActivityResult and updateSoundSummary.
 */
package hu.norrevo.hos.ui.fragments.settings;

import android.app.NotificationChannel;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.bumptech.glide.u5e8_2;
import com.talrobex.misc.ApiLevel;
import com.talrobex.misc.AppUtils;
import com.talrobex.misc.preference.ListIntegerPreferenceCompat;
import com.talrobex.misc.preference.PreferenceBadge;
import com.talrobex.misc.preference.SwitchPreferenceBadge;
import com.talrobex.isolated.R;
import com.txusballesteros.bubbles.BubbleLayout;
import com.txusballesteros.bubbles.BubblesService;

import badge.Badgeable;
import com.txusballesteros.bubbles.BubblesManager;
import app.util.MultiSwitchHelper;
import androidx.core.content.ContextCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import dialogs.DialogBuilder;
import dialogs.ProgressDialog;
import app.forum.request.ForumRequests;
import app.ui.NotificationPrefClickListener;
import app.settings.Logger2;
import androidx.core.app.NotificationManagerCompat;
import androidx.activity.result.ActivityResultLauncher;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;

import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.api.user.UserTopicsProvider;
import hu.norrevo.hos.data.models.Topic;
import hu.norrevo.hos.ui.activities.ActivityDeferredTask;
import hu.norrevo.hos.ui.activities.BaseActivity;
import hu.norrevo.hos.ui.activities.CallbackDispatcher;
import hu.norrevo.hos.ui.activities.ThemedActivity;
import hu.norrevo.hos.ui.widget.PreferenceBadgePH;
import hu.norrevo.hos.utils.DeviceSupport;
import hu.norrevo.hos.utils.NotificationUtils;
import hu.norrevo.hos.utils.PreferenceBadgeMarker;

import java.util.Objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Settings screen for notification options. It reads and writes the
 * "hu.norrevo.hos_preferences_notification" file and acts as the click and change listener for
 * most of its own entries.
 */
public class SettingsNotification extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    /**
     * Every preference field is null until onCreatePreferences binds it with findPreference, so
     * the lifecycle and listener methods below rely on that having run first.
     */
    public SwitchPreference badgerSwitch;
    public SwitchPreference messagesSwitch;
    public SwitchPreference batteryOptimizationSwitch;
    public SwitchPreference notificationPermissionSwitch;
    public SwitchPreference overlayPermissionSwitch;
    public SwitchPreference mobileDataSwitch;
    public SwitchPreference chatHeadSwitch;
    public Preference badgerTypePreference;
    public Preference chatHeadTypePreference;
    public Preference favouriteTopicsPreference;
    public Preference commentedTopicsPreference;
    public PreferenceBadgePH topicSettingsPreference;
    public Preference soundPreference;
    public PreferenceCategory batteryCategory;
    public PreferenceCategory widgetCategory;

    /**
     * Its change value arrives as a String of seconds and is parsed in onPreferenceChange.
     */
    public ListIntegerPreferenceCompat refreshPreference;
    /**
     * Null or empty means no sound: updateSoundSummary treats both alike, and a cleared pick is
     * written to storage as an empty string.
     */
    public String soundUri;

    /**
     * refreshTopicBadge reaches the preference list's adapter through this helper's fragment
     * field.
     */
    public final PreferenceBadgeMarker recyclerHelper = new PreferenceBadgeMarker(this);

    /**
     * Registered during field initialization, which satisfies the rule that
     * registerForActivityResult be called before the fragment is created. onPreferenceClick
     * launches the system channel-settings screen through it.
     */
    public final ActivityResultLauncher ringtoneLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new NotificationPrefClickListener(this, 3));

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the ringtone picker
        if (requestCode == 47209 && data != null) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A picker result without a URI clears the sound. Null is stored as "", and
            // onCreatePreferences reads that back as "", which updateSoundSummary still shows as
            // no sound.
            soundUri = uri == null ? null : uri.toString();
            u5e8_2.㡉("hu.norrevo.hos_preferences_notification").edit()
                    .putString("preferences_notification_sound", (soundUri == null ? "" : soundUri)).apply();
            updateSoundSummary();
        }
    }

    @Override
    public final void onCreatePreferences(android.os.Bundle savedInstanceState, String rootKey) {
        getPreferenceManager().setSharedPreferencesName("hu.norrevo.hos_preferences_notification");
        soundUri = u5e8_2.㡉("hu.norrevo.hos_preferences_notification").getString("preferences_notification_sound", null);

        setPreferencesFromResource(R.xml.preferences_notification, rootKey);

        // Each cast assumes the XML declares that key with a matching type. A missing key leaves
        // the field null, and the listener registration below then throws.
        notificationPermissionSwitch = (SwitchPreference) findPreference("preferences_notification_permission");
        messagesSwitch = (SwitchPreference) findPreference("preferences_notification_switch_messages");
        soundPreference = findPreference("preferences_notification_sound");
        favouriteTopicsPreference = findPreference("preferences_notification_topics_favourite");
        commentedTopicsPreference = findPreference("preferences_notification_topics_commented");
        refreshPreference = (ListIntegerPreferenceCompat) findPreference("preferences_notification_refresh");
        mobileDataSwitch = (SwitchPreference) findPreference("preferences_notification_switch_mobile_data");
        batteryOptimizationSwitch = (SwitchPreference) findPreference("preferences_notification_battery_optimization");
        overlayPermissionSwitch = (SwitchPreference) findPreference("preference_notification_overlay_permission");
        badgerSwitch = (SwitchPreference) findPreference("preferences_notification_badger");
        badgerTypePreference = findPreference("preferences_notification_badger_type");
        chatHeadSwitch = (SwitchPreference) findPreference("preference_notification_chat_head");
        chatHeadTypePreference = findPreference("preferences_notification_chat_head_type");

        messagesSwitch.setOnPreferenceChangeListener(this);
        mobileDataSwitch.setOnPreferenceChangeListener(this);
        refreshPreference.setOnPreferenceChangeListener(this);
        notificationPermissionSwitch.setOnPreferenceChangeListener(this);
        overlayPermissionSwitch.setOnPreferenceChangeListener(this);

        batteryCategory = (PreferenceCategory) findPreference("preferences_cat_notification_batt");

        // Battery optimization settings exist only from API 23, so the category is dropped below
        // it; onResume touches batteryCategory only at API 23 and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getPreferenceManager().getPreferenceScreen().removePreference(batteryCategory);
        }

        favouriteTopicsPreference.setOnPreferenceClickListener(this);
        commentedTopicsPreference.setOnPreferenceClickListener(this);
        soundPreference.setOnPreferenceClickListener(this);
        batteryOptimizationSwitch.setOnPreferenceChangeListener(this);
        messagesSwitch.setOnPreferenceChangeListener(this);
        refreshPreference.setOnPreferenceChangeListener(this);
        mobileDataSwitch.setOnPreferenceChangeListener(this);

        topicSettingsPreference = (PreferenceBadgePH) findPreference("preferences_notification_settings_topic");
        PreferenceCategory genuc = (PreferenceCategory) findPreference("preferences_cat_notification");

        // Exactly one of the sound entry and the channel-settings entry survives. From Oreo, the
        // sound is configured on the notification channel, so only the channel entry stays and
        // receives clicks.
        if (AppUtils.isApiLevelAtLeast(ApiLevel.OREO_8_0)) {
            genuc.removePreference(soundPreference);
            topicSettingsPreference.setOnPreferenceClickListener(this);
        } else {
            genuc.removePreference(topicSettingsPreference);
        }

        //Special preferences filter
        if (AppUtils.isBelowOreo()) {
            PreferenceCategory genc = (PreferenceCategory) findPreference("preferences_cat_notification_badge");
            genc.removePreference(findPreference("badge_with_notif"));
        }

        updateSoundSummary();
        // A positive interval enables the entries that depend on periodic checks. For example, 0
        // disables all six entries listed in setPreferencesEnabled.
        int interval = NotificationUtils.getRefreshIntervalSeconds();
        setPreferencesEnabled(interval > 0);

        widgetCategory = (PreferenceCategory) findPreference("preferences_cat_notification_widget");
        PreferenceCategory fabCategory = (PreferenceCategory) findPreference("preferences_cat_fab");

        // Restricted devices hide the widget and FAB categories. requireNonNull throws if the XML
        // has no FAB category.
        if (DeviceSupport.isRestrictedDevice(getContext())) {
            widgetCategory.setVisible(false);
            Objects.requireNonNull(fabCategory).setVisible(false);
        } else {
            // Both widget entries are built on every API level, but they are attached, with their
            // click handlers, only from API 26. Below that, widgetCategory gets nothing from this
            // code.
            Preference addHomeScreenWidgetPreference = new Preference(requireActivity(), null);
            addHomeScreenWidgetPreference.setTitle("Egyoldalas widget hozz\u00e1ad\u00e1sa");
            addHomeScreenWidgetPreference.setSummary(addHomeScreenWidgetPreference.getContext().getString(R.string.summary_widget_add));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                addHomeScreenWidgetPreference.setOnPreferenceClickListener(new NotificationPrefClickListener(this, 0));
                widgetCategory.addPreference(addHomeScreenWidgetPreference);
            }

            Preference addHomeScreenMultiPageWidgetPreference = new Preference(requireActivity(), null);
            addHomeScreenMultiPageWidgetPreference.setTitle("T\u00f6bboldalas, lapozhat\u00f3 widget hozz\u00e1ad\u00e1sa");
            addHomeScreenMultiPageWidgetPreference.setSummary(addHomeScreenMultiPageWidgetPreference.getContext().getString(R.string.summary_widget_add));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                addHomeScreenMultiPageWidgetPreference.setOnPreferenceClickListener(new NotificationPrefClickListener(this, 1));
                widgetCategory.addPreference(addHomeScreenMultiPageWidgetPreference);
            }
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference pref) {
        switch (pref.getKey()) {
            case "preferences_notification_topics_favourite":
                selectTopics(TopicType.FAVOURITE);
                return true;
            case "preferences_notification_topics_commented":
                selectTopics(TopicType.COMMENTED);
                return true;
            case "preferences_notification_settings_topic":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        // requireActivity throws IllegalStateException if the fragment is
                        // detached, so the branch stops before building the Intent.
                        requireActivity();
                        // Opens the system settings for the "TopicUpdater" channel of the given
                        // package. If no activity can handle it, the error is logged and an error
                        // toast is shown instead.
                        Intent i = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS")
                                .putExtra("android.provider.extra.APP_PACKAGE", "com.talrobex.ph")
                                .putExtra("android.provider.extra.CHANNEL_ID", "TopicUpdater");
                        ringtoneLauncher.launch(i);
                    } catch (ActivityNotFoundException e) {
                        Logger2.getInstance().logException(e);
                        Context context = getContext();
                        AppUtils.makeErrorToast(context, AppUtils.sanitizeForToast(context.getString(R.string.internal_error)), 0).show();
                    }
                }
                return true;
            case "preferences_notification_sound":
                // The sound picker is gated behind the storage read permission. The outcome is
                // delivered to ActivityDeferredTask with code 1.
                String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};
                com.nabinbhandari.android.permissions.PermissionOptions rationale = new com.nabinbhandari.android.permissions.PermissionOptions();
                rationale.setCreateNewTask(true);
                rationale.setRationaleDialogTitle(getString(R.string.warn));
                rationale.setSettingsDialogMessage(getString(R.string.permission_external_storage_neverask));
                rationale.setSettingsText(getString(R.string.action_settings));

                Context context = requireActivity();
                ActivityDeferredTask listener = new ActivityDeferredTask(this, 1);
                // If the rationale string cannot be loaded, the request goes ahead with a null
                // rationale instead of failing.
                String rationaleMessage = null;
                try {
                    rationaleMessage = context.getString(R.string.permission_external_storage_sound);
                } catch (Exception ignored) {
                }
                com.nabinbhandari.android.permissions.PermissionRequester.requestPermissions(context, permissions, rationaleMessage, rationale, listener);
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The overlay switch mirrors the permission and stays visible only while the
            // permission is missing, with a red "disabled" summary.
            boolean hasOverlayPermission = Settings.canDrawOverlays(getContext());
            overlayPermissionSwitch.setChecked(hasOverlayPermission);
            overlayPermissionSwitch.setVisible(!hasOverlayPermission);
            if (!hasOverlayPermission) {
                setSwitchSummary(overlayPermissionSwitch, R.string.disabled, 0);
            }

            // When supported, the switch is forced on and the category is shown; otherwise the
            // whole battery category is hidden.
            if (DeviceSupport.isBatteryOptimizationSupported(getContext())) {
                batteryOptimizationSwitch.setChecked(true);
                batteryCategory.setVisible(true);
                setSwitchSummary(batteryOptimizationSwitch, R.string.summary_pref_battery_en, R.string.summary_pref_battery_dis);
            } else {
                batteryCategory.setVisible(false);
            }
        }
        // Listeners for the badge and chat-head entries are attached only in this branch. In the
        // locked branch their changes never reach onPreferenceChange.
        if (PHApplication.shouldShowBadge()) {
            badgerTypePreference.setEnabled(true);
            badgerSwitch.setEnabled(true);

            badgerSwitch.setOnPreferenceChangeListener(this);
            badgerTypePreference.setOnPreferenceChangeListener(this);

            chatHeadSwitch.setOnPreferenceChangeListener(this);
            chatHeadTypePreference.setOnPreferenceChangeListener(this);
        } else {
            // Locked state: lock icons are set and both switches are disabled, and the badge
            // switch is also forced off.
            badgerSwitch.setIcon(R.drawable.ic_lock_24dp);
            badgerSwitch.setEnabled(false);
            badgerSwitch.setChecked(false);

            badgerTypePreference.setIcon(R.drawable.ic_lock_24dp);

            chatHeadSwitch.setIcon(R.drawable.ic_lock_24dp);
            chatHeadSwitch.setEnabled(false);

            chatHeadTypePreference.setIcon(R.drawable.ic_lock_24dp);
        }

        // The switch is hidden once the permission is granted or on restricted devices. Otherwise
        // it is shown unchecked with a red warning.
        if (AppUtils.hasNotificationPermission(getContext()) || DeviceSupport.isRestrictedDevice(getContext())) {
            notificationPermissionSwitch.setChecked(true);
            notificationPermissionSwitch.setVisible(false);
        } else {
            setSwitchSummary(notificationPermissionSwitch, R.string.warn_notif_permission, 0);
            notificationPermissionSwitch.setChecked(false);
            notificationPermissionSwitch.setVisible(true);
        }

    }

    public final void updateSoundSummary() {
        // An empty or null soundUri shows the "notany" string; any other value shows the ringtone
        // title resolved from the parsed URI.
        soundPreference.setSummary(TextUtils.isEmpty(soundUri) ? getString(R.string.notany) : RingtoneManager.getRingtone(requireContext(), Uri.parse(soundUri)).getTitle(requireContext()));
    }

    /**
     * A resIdSummary of 0 leaves the summary cleared. Any other value is shown with the error
     * color spanned over its whole text.
     */
    public final void setSwitchSummary(SwitchPreference pref, int resIdSummary, int resIdFallbackSummary) {
        pref.setSummary(null);
        SpannableString summary = null;
        if (resIdSummary != 0) {
            summary = new SpannableString(getString(resIdSummary));
            summary.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.error_color)), 0, summary.length(), 0);
        }

        pref.setSummary(summary);

        // Badgeable entries are refreshed through notifyChanged, while plain switches are given
        // the error layout instead.
        if (pref instanceof Badgeable) {
            if (pref instanceof SwitchPreferenceBadge)
                ((SwitchPreferenceBadge) pref).notifyChanged();
            else
                ((Badgeable) pref).notifyChanged();
        } else {
            pref.setLayoutResource(R.layout.preference_widget_error);
        }
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (preference.getKey()) {
            case "preferences_notification_switch_messages":
            case "preferences_notification_switch_mobile_data":
                // Both switches share one task, posted one second later.
                AppUtils.postDelayedOnMainThread(new com.google.android.datatransport.runtime.scheduling.jobscheduling.u35d2(6), 1000L);
                return true;
            case "preferences_notification_permission":
                // The system permission request is launched and the toggle is rejected. The switch
                // state is re-derived from the real permission in onResume.
                BaseActivity activity = (BaseActivity) requireActivity();

                activity.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");

                return false;
            // No case-specific work; it falls through to the shared tail.
            case "preferences_notification_badger_type":
                break;
            // Opens the system battery screen and rejects the toggle, since the switch only
            // reflects state that onResume recomputes.
            case "preferences_notification_battery_optimization":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    DeviceSupport.openBatteryOptimizationSettings(requireActivity());
                }
                return false;
            case "preferences_notification_refresh":
                // For example, "900" gives 900 and enables the dependent entries, while "0"
                // disables them. A non-numeric value throws NumberFormatException.
                int seconds = Integer.parseInt((String) newValue);
                boolean enabled = seconds > 0;
                // The change listener runs before the new value is saved, so anything reading the
                // stored value at once still sees the old interval; the task posted below runs one
                // second later.
                NotificationUtils.scheduleDelayedCheck();
                setPreferencesEnabled(enabled);
                AppUtils.postDelayedOnMainThread(new com.google.android.datatransport.runtime.scheduling.jobscheduling.u35d2(7), 1000L);
                return true;
            case "preferences_notification_chat_head_type":
                AppUtils.postDelayedOnMainThread(new com.google.android.datatransport.runtime.scheduling.jobscheduling.u35d2(9), 1000L);
                return true;
            case "preference_notification_chat_head":
                // Without overlay permission, the dialog is shown and the change is rejected.
                // Every path in this case returns false, so the stored switch value is never
                // changed here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(requireContext())) {
                    ((ThemedActivity) requireActivity()).showOverlayPermissionDialog();
                    return false;
                }

                // Enabling posts a task one second later. Disabling unbinds the bubbles service
                // and removes its bubbles, and any exception on that path is swallowed.
                if (newValue.equals(Boolean.TRUE)) {
                    AppUtils.postDelayedOnMainThread(new androidx.activity.u3f68_2(this, 28), 1000L);
                } else {
                    try {
                        BubblesManager bubbleManager = PHApplication.instance.bubbleManager;
                        bubbleManager.context.unbindService(bubbleManager.serviceConnection);
                        BubblesService service = PHApplication.instance.bubbleManager.bubblesService;
                        ArrayList<BubbleLayout> bubbles = service.bubbles;

                        for (BubbleLayout bubble : bubbles) {
                            // Each removal is posted to the main looper with its own captured
                            // bubble, so clearing the list right afterwards still leaves every
                            // removal its target.
                            new Handler(Looper.getMainLooper()).post(() -> service.removeBubble(bubble));
                        }

                        bubbles.clear();
                    } catch (Exception ignored) {
                    }
                }
                return false;
            case "preferences_notification_badger":
                // Enabling requires notification permission; without it, an error toast is shown
                // and the change is rejected. Disabling skips all of this and just reaches the
                // shared tail.
                if (Boolean.TRUE.equals(newValue)) {
                    if (!AppUtils.hasNotificationPermission(getActivity())) {
                        AppUtils.makeErrorToastForResource(R.string.need_notif_permission, getActivity()).show();
                        return false;
                    }

                    PackageManager packageManager = PHApplication.instance.getPackageManager();
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    // The package of the default home activity decides whether the warning gets
                    // extra launcher-specific steps.
                    ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    String currentHomePackage = resolveInfo.activityInfo.packageName;
                    Logger2.getInstance().logInfo("Current launcher Package Name " + currentHomePackage);
                    boolean isTeslaLauncher = "com.teslacoilsw.launcher".equals(currentHomePackage);

                    DialogBuilder dialogBuilder = new DialogBuilder(requireActivity());
                    dialogBuilder.setTitle(R.string.warn);
                    dialogBuilder.setMessage("A jelv\u00e9ny \u00e9rtes\u00edt\u00e9s kezel\u00e9se minden eszk\u00f6z-launcher p\u00e1roson m\u00e1s, ez\u00e9rt nem garant\u00e1lhat\u00f3 a funkci\u00f3 helyes m\u0171k\u00f6d\u00e9se.\n"
                             + (isTeslaLauncher ?
                            "\nNova 7.0-n\u00e1l kor\u00e1bbi verzi\u00f3k eset\u00e9n a helyes m\u0171k\u00f6d\u00e9shez a TeslaUnread alkalmaz\u00e1sra is sz\u00fcks\u00e9g van.\n" +
                                    "Teend\u0151k:\n" +
                                    " - a TeslaUnread let\u00f6lt\u00e9se a Nova honlapj\u00e1r\u00f3l\n" +
                                    " - a Nova jelv\u00e9ny-be\u00e1ll\u00edt\u00e1sok men\u00fcj\u00e9ben \u00e1tv\u00e1ltani TeslaUnread-re\n" +
                                    " - a TeslaUnread alkalmaz\u00e1sban enged\u00e9lyezni kell, hogy ezt az alkalmaz\u00e1st is kezelje\n"
                            + "\n" +
                                    "Amennyiben m\u00e9g ekkor sem m\u0171k\u00f6dik megfelel\u0151en (visszajel\u00e9zsek alapj\u00e1n el\u0151fordult) \u00e9rdemes a PH appot a mem\u00f3ri\u00e1b\u00f3l is t\u00f6r\u00f6lni, esetleg a k\u00e9sz\u00fcl\u00e9ket is \u00fajraind\u00edtani." :
                            ""));
                    // The neutral button and its handler are added only for that launcher; every
                    // other launcher gets only the OK button.
                    dialogBuilder.setPositiveButton(R.string.ok);
                    dialogBuilder.positiveListener = new CallbackDispatcher(4);

                    if (isTeslaLauncher)
                    {
                        dialogBuilder.neutralText = "TeslaUnread";
                        dialogBuilder.neutralListener = new NotificationPrefClickListener(this, 2);
                    }

                    // The dialog is informational only: the change still ends with break, so the
                    // switch is turned on while the warning is showing.
                    new ProgressDialog(dialogBuilder).show();
                }
                break;
            case "preference_notification_overlay_permission":
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(requireContext())) {
                    ((ThemedActivity) requireActivity()).showOverlayPermissionDialog();
                }
                return false;
            default:
                return false;
        }

        // Shared tail for the badge cases, posted one second later.
        AppUtils.postDelayedOnMainThread(new com.google.android.datatransport.runtime.scheduling.jobscheduling.u35d2(8), 1000L);
        return true;
    }

    /**
     * These six entries depend on a positive refresh interval. The sound and channel entries may
     * already be detached from the screen, but their fields still hold the objects.
     */
    public final void setPreferencesEnabled(boolean enabled) {
        messagesSwitch.setEnabled(enabled);
        commentedTopicsPreference.setEnabled(enabled);
        favouriteTopicsPreference.setEnabled(enabled);
        soundPreference.setEnabled(enabled);
        mobileDataSwitch.setEnabled(enabled);
        topicSettingsPreference.setEnabled(enabled);
    }

    // Shows the badge on the topic settings entry while topic notifications are off
    public final void refreshTopicBadge() {
        FragmentActivity activity = requireActivity();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Oreo and later, the badge is shown when the "TopicUpdater" channel is missing or
            // its importance is IMPORTANCE_NONE. Otherwise the badge flag is cleared and the title
            // drawables are removed.
            String group = "TopicUpdater";
            if (TextUtils.isEmpty(group)) {
                topicSettingsPreference.updateBadge();
            } else {
                NotificationManagerCompat notificationHelper = NotificationManagerCompat.from(activity);
                NotificationChannel channel = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    channel = notificationHelper.getNotificationChannel(group);
                }
                if (channel == null || channel.getImportance() == android.app.NotificationManager.IMPORTANCE_NONE) {
                    topicSettingsPreference.updateBadge();
                } else {
                    PreferenceBadge badge = topicSettingsPreference;
                    badge.badgeShown = false;
                    TextView view = badge.titleView;
                    // titleView stays null until the entry has been bound to a view, so only the
                    // flag is reset in that case.
                    if (view != null) {
                        view.setCompoundDrawables(null, null, null, null);
                    }
                }
            }
        } else if (!NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            topicSettingsPreference.updateBadge();
        } else {
            PreferenceBadge badge = topicSettingsPreference;
            badge.badgeShown = false;
            TextView view = badge.titleView;
            if (view != null) {
                view.setCompoundDrawables(null, null, null, null);
            }
        }

        Preference pref = topicSettingsPreference;
        String key = pref.getKey();
        // The entry's position is looked up by key, and only the first match is rebound, so the
        // RecyclerView redraws just that row with the new badge state.
        PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) recyclerHelper.fragment.getListView().getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (TextUtils.equals(key, adapter.getItem(i).getKey())) {
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public final void showTopicsDialog(TopicType topicType) {
        // Topics are matched to the stored set by title text, not by any id.
        List<Topic> topics = UserTopicsProvider.store.getTopics(topicType);

        ArrayList<String> titles = new ArrayList<>();
        for (Topic topic : topics) {
            titles.add(topic.getTitleText());
        }

        Set<String> mutedTopics = NotificationUtils.getTopicSet(topicType);

        ArrayList<Integer> selected = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            if (mutedTopics.contains(titles.get(i))) {
                // Each matching position is selected, so duplicate titles are all selected.
                // For example, titles [A, B, A] with set {A} give [0, 2].
                selected.add(i);
            }
        }

        // The dialog cannot be dismissed by tapping outside it. The multi-choice listener receives
        // the topic type so the choice can be saved for the right list.
        DialogBuilder dialogBuilder = new DialogBuilder(requireActivity());
        dialogBuilder.setTitle(topicType == TopicType.COMMENTED ? R.string.commented_list : R.string.favourites);
        dialogBuilder.setItems(titles);
        Integer[] selectedArray = selected.toArray(new Integer[0]);
        NotificationPrefClickListener multiChoiceListener = new NotificationPrefClickListener(this, topicType);
        dialogBuilder.selectedIndices = selectedArray;
        dialogBuilder.singleChoiceCallback = null;
        dialogBuilder.multiChoiceCallback = multiChoiceListener;
        dialogBuilder.setPositiveButton(R.string.ok);
        dialogBuilder.setNegativeButton(R.string.cancel);
        dialogBuilder.cancelable = false;

        dialogBuilder.show();
    }

    public final void selectTopics(TopicType topicType) {
        // A stale store triggers a non-cancelable spinner and a sync, and the callback receives
        // the dialog and topic type. A fresh store opens the topic dialog straight away.
        if (UserTopicsProvider.store.isStale()) {
            DialogBuilder dialogBuilder = new DialogBuilder(requireActivity());
            dialogBuilder.setTitle(R.string.loading);
            dialogBuilder.setMessage(R.string.please_wait);
            dialogBuilder.useSpinner();
            dialogBuilder.indeterminate = false;
            dialogBuilder.cancelable = false;

            ProgressDialog dialog = new ProgressDialog(dialogBuilder);
            dialog.show();

            ForumRequests.instance.scheduleSync(new NotificationPrefClickListener(this, dialog, topicType), false);
        } else {
            showTopicsDialog(topicType);
        }
    }

    @Override
    public final void onStart() {
        // The badge refresh runs only from Oreo here, so refreshTopicBadge's pre-Oreo branch is
        // reached only through other callers.
        super.onStart();
        if (AppUtils.isApiLevelAtLeast(ApiLevel.OREO_8_0)) {
            refreshTopicBadge();
        }
    }

    public static final int DEFAULT_INDEX = 0;
}
