/*
 * Adds a green badge suffix to the titles of tracked preferences the user has not seen, then
 * records them as seen. The constructor registers it on the fragment's lifecycle: on start, check
 * walks the list adapter and badges each tracked key missing from the stored "pref_seen" set,
 * collecting it in seenKeys; on destroy, save merges seenKeys into that set. A preference keeps
 * its badge on each start until the fragment has been destroyed once after showing it.
 */
package hu.norrevo.hos.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;

import com.talrobex.isolated.R;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PreferenceBadgeMarker implements LifecycleObserver {

    /**
     * Only preferences whose key is in this list can receive a badge.
     */
    public static final List trackedKeys = Arrays.asList("preferences_appearance_text_url_replace_to_link", "preferences_appearance_load_all_private_messages", "preferences_other_settings_reset", "preferences_notification_settings_topic", "preferences_appearance_compact_edit", "preferences_appearance_left_swipe_topic", "preferences_appearance_left_swipe_private", "preferences_appearance_left_swipe_commented", "preferences_appearance_left_swipe_favorites", "preferences_appearance_left_swipe_favorites_hw", "preferences_appearance_right_swipe_private", "preferences_appearance_right_swipe_commented", "preferences_appearance_right_swipe_favorites", "preferences_appearance_right_swipe_favorites_hw", "haptic", "preferences_appearance_collapsable", "preferences_appearance_auto_load_more", "preferences_verified_link", "badge_with_notif", "preferences_appearance_landscape", "preferences_appearance_icon", "preferences_auto_link_text", "preferences_appearance_comments_list", "fake");

    public final PreferenceFragmentCompat fragment;

    /**
     * Keys badged during this fragment's life, written to storage only in save.
     */
    public final HashSet seenKeys = new HashSet<>();

    public PreferenceBadgeMarker(PreferenceFragmentCompat fragment) {
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void check() {
        PreferenceFragmentCompat fragment = this.fragment;
        // Assumes the list view exists by ON_START and its adapter is a PreferenceGroupAdapter.
        PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) fragment.getListView().getAdapter();

        for (int i = 0; i < adapter.getItemCount(); i++) {
            Preference preference = adapter.getItem(i);
            String key = preference.getKey();

            // The stored set is read for each item, with an empty set when nothing is saved yet.
            if (trackedKeys.contains(key) && !fragment.getPreferenceManager().getSharedPreferences().getStringSet("pref_seen", new HashSet<>()).contains(key)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(preference.getTitle());

                // The badge is only appended when the title does not already carry it
                boolean found = false;
                // A cheap text test before scanning spans; a title without the badge text is
                // badged directly.
                if (preference.getTitle().toString().contains("  \u00daJ ")) {
                    for (ForegroundColorSpan span : builder.getSpans(0, builder.length(), ForegroundColorSpan.class)) {
                        // The badge counts as present only when a color span covers text inside
                        // the badge string.
                        if ("  \u00daJ ".contains(builder.subSequence(builder.getSpanStart(span), builder.getSpanEnd(span)))) {
                            found = true;
                            break;
                        }
                    }
                }

                if (!found) {
                    builder.append("  \u00daJ ");
                    int color = ContextCompat.getColor(preference.getContext(), R.color.material_green_600);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);

                    // The suffix is five characters, two spaces, two letters and a space; for a
                    // title of length 6 the builder reaches 11 and the spans cover 7 to 11,
                    // leaving the first space unstyled.
                    builder.setSpan(new RelativeSizeSpan(0.9f), builder.length() - 4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(colorSpan, builder.length() - 4, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    preference.setTitle(builder);
                }

                // Added even when the badge was already present, so save still records it.
                seenKeys.add(key);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void save() {
        HashSet set = seenKeys;

        // Copied because the set returned by getStringSet must not be modified.
        Set allSeen = new HashSet<>(fragment.getPreferenceManager().getSharedPreferences().getStringSet("pref_seen", new HashSet<>()));
        allSeen.addAll(set);

        // apply writes the merged set asynchronously.
        fragment.getPreferenceManager().getSharedPreferences().edit().putStringSet("pref_seen", allSeen).apply();
    }
}
