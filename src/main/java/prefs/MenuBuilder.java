package prefs;

import androidx.preference.Preference;

/** The click of a preference list's "expand" item: shows the hidden children and schedules a refresh. */
public interface MenuBuilder {
    boolean scheduleUpdate(Preference preference);
}
