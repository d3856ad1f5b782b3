package app.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import com.talrobex.isolated.R;
import com.talrobex.misc.AppUtils;

import dialogs.DialogButton;
import dialogs.DialogListener;
import dialogs.MultiChoiceCallback;
import dialogs.ProgressDialog;
import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.user.UserTopicsCallback;
import hu.norrevo.hos.provider.WidgetProvider;
import hu.norrevo.hos.provider.WidgetProvider2;
import hu.norrevo.hos.ui.activities.WidgetConfigureActivity;
import hu.norrevo.hos.ui.fragments.settings.SettingsNotification;
import hu.norrevo.hos.utils.DeviceSupport;
import hu.norrevo.hos.utils.NotificationUtils;

import java.util.HashSet;

/**
 * The notification settings' listeners, by kind: 0 and 1 pin the single-page and the flipper
 * widget, 2 the TeslaUnread button of the badge warning, 3 the return from the system channel
 * settings, 4 the topic lists synced before the notification topic picker opens, 5 the topics
 * checked in that picker.
 */
public final class NotificationPrefClickListener implements Preference.OnPreferenceClickListener, DialogListener,
        ActivityResultCallback<ActivityResult>, UserTopicsCallback, MultiChoiceCallback {

    public final SettingsNotification fragment;
    public final int kind;
    public final ProgressDialog dialog;
    public final TopicType topicType;

    public NotificationPrefClickListener(SettingsNotification fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
        this.dialog = null;
        this.topicType = null;
    }

    /** Kind 4: closes the waiting dialog and opens the topic picker once the lists are synced. */
    public NotificationPrefClickListener(SettingsNotification fragment, ProgressDialog dialog, TopicType topicType) {
        this.fragment = fragment;
        this.kind = 4;
        this.dialog = dialog;
        this.topicType = topicType;
    }

    /** Kind 5: the checked topics of the picker are stored as the type's notification set. */
    public NotificationPrefClickListener(SettingsNotification fragment, TopicType topicType) {
        this.fragment = fragment;
        this.kind = 5;
        this.dialog = null;
        this.topicType = topicType;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        WidgetConfigureActivity.requestPinWidget(fragment.requireActivity(), kind == 1 ? WidgetProvider2.class : WidgetProvider.class);
        return true;
    }

    @Override
    public void onClick(ProgressDialog dialog, DialogButton which) {
        // TeslaUnread, needed by older Nova launchers for the badge, comes from Nova's site.
        DeviceSupport.openInBrowser(fragment.requireContext(), "https://novalauncher.com/teslaunread");
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (fragment.isAdded()) {
            fragment.refreshTopicBadge();
        }
    }

    @Override
    public void onSynced() {
        dialog.dismiss();
        if (fragment.isAdded()) {
            fragment.showTopicsDialog(topicType);
        }
    }

    @Override
    public void onFailed() {
        dialog.dismiss();
        if (fragment.isAdded()) {
            AppUtils.makeErrorToastForResource(R.string.error_occurred_try_again, fragment.getActivity()).show();
        }
    }

    @Override
    public void onSelection(ProgressDialog dialog, Integer[] indices) {
        // Topics are stored by title, as showTopicsDialog matches them.
        HashSet<String> titles = new HashSet<>();
        for (Integer index : indices) {
            titles.add(String.valueOf(dialog.builder.items.get(index)));
        }
        NotificationUtils.saveTopicSet(topicType, titles);
    }
}
