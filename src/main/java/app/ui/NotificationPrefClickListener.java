package app.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import com.talrobex.isolated.R;
import com.talrobex.misc.AppUtils;

import dialogs.DialogButton;
import dialogs.DialogListener;
import dialogs.ProgressDialog;
import hu.norrevo.hos.data.TopicType;
import hu.norrevo.hos.data.api.user.UserTopicsCallback;
import hu.norrevo.hos.provider.WidgetProvider;
import hu.norrevo.hos.provider.WidgetProvider2;
import hu.norrevo.hos.ui.activities.WidgetConfigureActivity;
import hu.norrevo.hos.ui.fragments.settings.SettingsNotification;
import hu.norrevo.hos.utils.DeviceSupport;

/**
 * The notification settings' listeners, by kind: 0 and 1 pin the single-page and the flipper
 * widget, 2 the TeslaUnread button of the badge warning, 3 the return from the system channel
 * settings, 4 the topic lists synced before the notification topic picker opens.
 */
public final class NotificationPrefClickListener implements Preference.OnPreferenceClickListener, DialogListener,
        ActivityResultCallback<ActivityResult>, UserTopicsCallback {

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
    public void onUpdated() {
        dialog.dismiss();
        if (fragment.isAdded()) {
            fragment.showTopicsDialog(topicType);
        }
    }

    @Override
    public void onError() {
        dialog.dismiss();
        if (fragment.isAdded()) {
            AppUtils.makeErrorToastForResource(R.string.error_occurred_try_again, fragment.getActivity()).show();
        }
    }
}
