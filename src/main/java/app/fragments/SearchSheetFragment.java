/*
 * Bottom-sheet search form for a topic or private area; validateInput enables or dims its search
 * button. setupDialog uses the topic loaded in onCreate to pick a history key and to hide advanced
 * options for private or missing topics. It then binds every field and routes changes through
 * shared text watchers and switch listeners that run the validation again. validateInput reads
 * every field reference, so it is called last.
 */
package app.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.SwitchListener;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;
import hu.norrevo.hos.data.models.EventType;
import hu.norrevo.hos.data.models.TopicDetails;
import hu.norrevo.hos.ui.activities.WelcomeClickListener;
import hu.norrevo.hos.ui.activities.ActivityComments;
import hu.norrevo.hos.ui.activities.ThemedActivity;
import hu.norrevo.hos.ui.activities.UserSearchWatcher;
import hu.norrevo.hos.ui.widget.AutoCompleteHistoryTextView;
import hu.norrevo.hos.utils.StringUtils;
import hu.norrevo.hos.utils.ThemeColors;

import adapters.ResultType;
import androidx.core.graphics.ColorUtils;
import listeners.SearchListener;
import views.ViewUtils;

public class SearchSheetFragment extends BottomSheetDialogFragment {
    public static final int MODE_NONE = 0;

    public AppCompatAutoCompleteTextView userSourceView;
    public Button searchButton;
    public AutoCompleteHistoryTextView searchInput;
    public AppCompatAutoCompleteTextView userDestView;
    public EditText avoidEdit;
    public SwitchCompat exactSwitch;
    public SwitchCompat imageSwitch;
    public SwitchCompat linkSwitch;
    public SwitchCompat paramsSwitch;

    public TopicDetails topic;
    /**
     * Cleared in onDestroyView so the fragment stops holding it once its view is gone.
     */
    public SearchListener bellsSheet;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        bellsSheet = null;
    }

    public final void validateInput(CharSequence query) {

        // direct search that is acceptable
        if (!paramsSwitch.isChecked()) {
            // Validation goes no further unless paramsSwitch is checked; that switch's visibility
            // follows PHApplication.isTester().
            setSearchButtonEnabled(true);
            return;
        }

        String queryStr = StringUtils.ensureSafeText(query);
        String avoid = StringUtils.ensureSafeText(avoidEdit.getText());
        String userSrc = StringUtils.ensureSafeText(userSourceView.getText());
        String userDest = StringUtils.ensureSafeText(userDestView.getText());

        // A form with all four text fields empty and both filter switches off cannot be searched.
        if (TextUtils.isEmpty(avoid)
                && TextUtils.isEmpty(queryStr)
                && TextUtils.isEmpty(userSrc)
                && TextUtils.isEmpty(userDest)
                && !imageSwitch.isChecked()
                && !linkSwitch.isChecked()) {

            setSearchButtonEnabled(false);
            return;
        }

        boolean canSearch;

        // regular search
        if (TextUtils.isEmpty(avoid)) {
            // Without an avoid term, a single-character query is the only case rejected: an empty
            // query or "ab" passes, "a" fails.
            canSearch = TextUtils.isEmpty(queryStr) || queryStr.length() != 1;
        } else {
            // With an avoid term, both it and the query need two characters: avoid "x" with query
            // "hello" fails, avoid "xy" with "hello" passes.
            canSearch = avoid.length() >= 2 && !TextUtils.isEmpty(queryStr) && queryStr.length() >= 2;
        }

        // at least 2 characters if "exactly" switch ON
        if (exactSwitch.isChecked()) {
            // Using &= means each later rule can only narrow the result; no rule turns an earlier
            // false back into true.
            canSearch &= !TextUtils.isEmpty(queryStr) && queryStr.length() >= 2;
        }

        // source user needs at least 2 characters
        if (!TextUtils.isEmpty(userSrc)) {
            canSearch &= userSrc.length() > 1;
        }

        // destination user needs at least 2 characters
        if (!TextUtils.isEmpty(userDest)) {
            canSearch &= userDest.length() > 1;
        }

        setSearchButtonEnabled(canSearch);
    }

    public final void setSearchButtonEnabled(boolean enabled) {
        searchButton.setEnabled(enabled);
        // A disabled button keeps the accent colour but with alpha 66 of 255, roughly a quarter
        // opacity.
        searchButton.setTextColor(enabled ? ThemeColors.getAccentColor(requireActivity()) : ColorUtils.setAlphaComponent(ThemeColors.getAccentColor(requireActivity()), 66));
    }

    @Override
    public final void setupDialog(Dialog dialog, int style) {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.view_bottomsheet_search, null);

        searchInput = view.findViewById(R.id.inputEt);
        // History is kept per topic under "topic_" plus the thread ID, or under the shared key
        // "private" when there is no topic or its URL contains "/privat/".
        searchInput.setPreferenceSaveKey(topic == null || topic.getUrl(EventType.TOPIC).contains("/privat/") ? "private" : "topic_" + topic.getThreadId());

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Type 0 makes the show listener post its runnable to a Handler once the sheet appears.
        dialog.setOnShowListener(new DialogShowListener(SearchSheetFragment.this, 0));
        userSourceView = view.findViewById(R.id.actUserSrc);
        userDestView = view.findViewById(R.id.actUserDest);
        avoidEdit = view.findViewById(R.id.tieAvoid);
        exactSwitch = view.findViewById(R.id.switchExactly);
        imageSwitch = view.findViewById(R.id.switchHasImage);
        linkSwitch = view.findViewById(R.id.switchHasLink);

        // Same condition as the history key above; when it holds, the advanced container and the
        // image and link switches are hidden.
        if (topic == null || topic.getUrl(EventType.TOPIC).contains("/privat/")) {
            view.findViewById(R.id.llAdvancedSearchContainer).setVisibility(View.GONE);
            imageSwitch.setVisibility(View.GONE);
            linkSwitch.setVisibility(View.GONE);
        }

        setupAutoComplete(userSourceView);
        setupAutoComplete(userDestView);

        paramsSwitch = view.findViewById(R.id.switchParamsCheck);
        ViewUtils.setVisible(paramsSwitch, PHApplication.isTester());

        SwitchListener onCheckedChangeListener = new SwitchListener(this, 1);
        exactSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        imageSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        linkSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        paramsSwitch.setOnCheckedChangeListener(onCheckedChangeListener);

        searchButton = view.findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(new WelcomeClickListener(SearchSheetFragment.this, 8));
        // The main input gets its own watcher of type 0, while the avoid and user fields share one
        // type 1 instance.
        searchInput.addTextChangedListener(new EditableTextWatcher(SearchSheetFragment.this, 0));
        EditableTextWatcher editableTextWatcher = new EditableTextWatcher(SearchSheetFragment.this, 1);
        avoidEdit.addTextChangedListener(editableTextWatcher);
        userSourceView.addTextChangedListener(editableTextWatcher);
        userDestView.addTextChangedListener(editableTextWatcher);
        // Runs once with the initial text so the button state is right before any edit, which is
        // why every field must already be assigned.
        validateInput(searchInput.getText());
    }

    public final void setupAutoComplete(AppCompatAutoCompleteTextView autoCompleteTextView) {

        // Each user field gets its own ResultType, which serves as its adapter and is also passed
        // to its UserSearchWatcher.
        ResultType resultType = new ResultType(requireActivity());

        // adapt incognito if it's a thread
        boolean incognito;
        // The host activity must be a ThemedActivity or the cast throws; only an ActivityComments
        // supplies its incognito flag, and any other host counts as not incognito.
        ThemedActivity activity = (ThemedActivity) requireActivity();

        if (activity instanceof ActivityComments) {
            incognito = ((ActivityComments) activity).incognito;
        } else {
            incognito = false;
        }

        // set user name listener
        autoCompleteTextView.addTextChangedListener(
                new UserSearchWatcher(SearchSheetFragment.this, incognito, resultType)
        );

        autoCompleteTextView.setAdapter(resultType);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.MyBottomSheetDialogStyle);
        // requireArguments throws when no arguments were set; a missing "tdet" entry leaves topic
        // null, which setupDialog handles like a private area.
        topic = (TopicDetails) requireArguments().getSerializable("tdet");
    }
}
