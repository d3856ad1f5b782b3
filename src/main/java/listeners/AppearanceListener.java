package listeners;

import androidx.preference.Preference;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.u5e8_2;
import com.talrobex.isolated.R;

import app.dialog.DismissActionHandler;
import app.fragments.CommentTextSizeDialog;
import app.settings.OnIndexSelectedListener;
import app.settings.SettingsHelper;
import app.ui.IconAdapter;
import dialogs.DialogBuilder;
import dialogs.DialogButton;
import dialogs.DialogListener;
import dialogs.ProgressDialog;
import hu.norrevo.hos.ui.fragments.settings.SettingsAppearance;
import hu.norrevo.hos.utils.PatternHolder;

/**
 * The appearance screen's listeners, by kind: 0 the start page was chosen, 1 the comment text
 * size entry was clicked, 2 the launcher icon entry was clicked, 3 a button of the swipe-refresh
 * dialog was pressed.
 */
public final class AppearanceListener implements Preference.OnPreferenceClickListener, OnIndexSelectedListener, DialogListener {

    public final SettingsAppearance fragment;
    public final int kind;

    public AppearanceListener(SettingsAppearance fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onIndexSelected(int selectedIndex) {
        // The dialog has stored the index already; the summary shows what is stored.
        fragment.startFragmentPreference.setSummary(SettingsHelper.getStartFragmentNames()[SettingsHelper.getStartFragmentIndex()]);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 1: {
                CommentTextSizeDialog dialog = new CommentTextSizeDialog();
                // On closing, the entry's summary shows the size now stored (DismissActionHandler's SettingsAppearance kind).
                dialog.dismissListener = new DismissActionHandler(fragment, 1);
                dialog.show(fragment.getChildFragmentManager(), "comment_text_size");
                return true;
            }
            case 2: {
                DialogBuilder builder = new DialogBuilder(fragment.requireActivity());
                builder.setTitle(preference.getTitle());
                final ProgressDialog[] shown = new ProgressDialog[1];
                builder.setAdapter(new IconAdapter(v -> {
                    preference.setIcon(PatternHolder.getIconResource(v.getContext()));
                    String key = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getString("preferences_appearance_icon", "Launcher");
                    for (app.ui.AppIconEntry entry : IconAdapter.ICONS) {
                        if (entry.key.equals(key)) preference.setSummary(entry.title);
                    }
                    if (shown[0] != null) shown[0].dismiss();
                }), new LinearLayoutManager(fragment.requireActivity()));
                builder.setNegativeButton(R.string.cancel);
                shown[0] = builder.show();
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void onClick(ProgressDialog dialog, DialogButton which) {
        if (which != DialogButton.POSITIVE) return;
        int index = dialog.getSelectedIndex();
        u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").edit().putInt("preferences_appearance_swipe_refresh_comments", index).apply();
        fragment.swipeRefreshValue = index;
        fragment.swipeRefreshPreference.setSummary(index == -1 ? fragment.getString(R.string.not_active) : fragment.swipeRefreshOptions[index]);
    }
}
