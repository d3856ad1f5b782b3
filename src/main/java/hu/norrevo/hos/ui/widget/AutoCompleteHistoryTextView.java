package hu.norrevo.hos.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.talrobex.isolated.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import helpers.ResultType;

/**
 * Instances that share a save key share one history. A write from any of them reloads every
 * attached instance through the preference listener.
 */
public class AutoCompleteHistoryTextView extends AppCompatAutoCompleteTextView implements SharedPreferences.OnSharedPreferenceChangeListener {

    public SharedPreferences preferences;
    public final ArrayList history = new ArrayList<>();
    public String preferenceSaveKey = "";

    public AutoCompleteHistoryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SharedPreferences getSharedPreferences() {
        if (preferences == null) {
            preferences = getContext().getSharedPreferences("autocompletehistory", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Register for updates
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister call in onDetachedFromWindow, so only attached views react to
        // history changes.
        getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Un-registering for updates
     */
    @Override
    public final void onDetachedFromWindow() {
        getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Handle updates
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        if (TextUtils.equals(s, getPreferenceSaveKey())) {
            loadHistory();
        }
    }

    /**
     * Set the name of the list of saved history entries. Each instance configured with the SAME storage key will have the SAME history.
     */
    public void setPreferenceSaveKey(String name) {
        this.preferenceSaveKey = name;
        loadHistory();
    }

    public String getPreferenceSaveKey() {
        return this.preferenceSaveKey;
    }

    /**
     * Always allows filtering, so suggestions show even for empty input.
     */
    @Override
    public final boolean enoughToFilter() {
        return true;
    }

    /**
     * Loads history from the shared preferences and sets the results as the suggest adapter
     */
    public final void loadHistory() {

        Set stringSet = getSharedPreferences().getStringSet(getPreferenceSaveKey(), null);

        // With no saved set yet, the current list and adapter are left as they are.
        if (stringSet == null) {
            return;
        }

        ArrayList mHistory = this.history;

        mHistory.clear();
        mHistory.addAll(new ArrayList(stringSet));
        // Shown in natural String order, not insertion order, because the stored set keeps no
        // order.
        Collections.sort(mHistory);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ArrayAdapter arrayAdapter = new ResultType(this, getContext(), R.layout.listitem_autocompletehistory, mHistory, inflater, 2);
        setAdapter(arrayAdapter);
        arrayAdapter.notifyDataSetChanged();

    }

    /**
     * Adds the current content of the text as a new history entry.
     */
    public final void addToHistory() {
        String query = getText().toString();
        // Empty text is never stored.
        if (!TextUtils.isEmpty(query)) {

            ArrayList mHistory = this.history;
            // Add the query to the list
            mHistory.add(query);

            // The LinkedHashSet drops duplicates, so repeating a query does not add a second
            // entry.
            LinkedHashSet hashSet = new LinkedHashSet<>(mHistory);

            String preferenceSaveKey = getPreferenceSaveKey();

            SharedPreferences.Editor editor = getSharedPreferences().edit();

            editor.putStringSet(preferenceSaveKey, new HashSet<>(hashSet));
            // apply() writes in the background. The registered listener may trigger loadHistory
            // again once the change lands.
            editor.apply();

            // Recreate the adapter
            loadHistory();
        }
    }

}
