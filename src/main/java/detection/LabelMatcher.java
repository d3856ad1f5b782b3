package detection;

import android.content.pm.ApplicationInfo;

/** Checks an installed app against the known piracy tools. */
public abstract class LabelMatcher {

    public abstract MatchResult match(ApplicationInfo applicationInfo);
}
