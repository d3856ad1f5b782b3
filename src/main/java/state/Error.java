package state;

import java.util.List;

/** The check found installed software it flags; value lists the kinds found. */
public final class Error extends CheckState {
    public final Report value;

    public Error(Report value) {
        this.value = value;
    }

    /** Kinds of finding, one per scan vector. */
    public enum Issue {
        PIRATE_SOFTWARE, PIRATE_STORE, COLLATERAL, BLACKLISTED
    }

    public static final class Report {
        public final List<Issue> issues;

        public Report(List<Issue> issues) {
            this.issues = issues;
        }

        @Override
        public String toString() {
            return "Report(issues=" + issues + ")";
        }
    }

    @Override
    public String toString() {
        return "Error(value=" + value + ")";
    }
}
