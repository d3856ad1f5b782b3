package detection;

import dataset.DatasetEntry;

/** Outcome of a label check: the known entry the label matched, or null for no match. */
public final class MatchResult {

    public final DatasetEntry entry;

    public MatchResult(DatasetEntry entry) {
        this.entry = entry;
    }

    public boolean isMatch() {
        return entry != null;
    }
}
