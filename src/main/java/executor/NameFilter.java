/*
 * Filters file names in one of two modes chosen at construction. Mode 0 treats value as a Pattern
 * that must match the whole name; any other mode treats value as a String that must be followed by
 * a dot.
 */
package executor;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.regex.Pattern;

public final class NameFilter implements FilenameFilter {
    public final Serializable value;
    public final int mode;

    public NameFilter(Serializable serializable, int i) {
        this.mode = i;
        this.value = serializable;
    }

    @Override
    public final boolean accept(File file, String str) {
        int i = this.mode;
        Serializable serializable = this.value;
        switch (i) {
            case 0:
                return ((Pattern) serializable).matcher(str).matches();
            default:
                // Example: value "log" accepts "log.1" but rejects "log" and "logs.1". If value
                // has the wrong type for the mode, the cast throws ClassCastException.
                return str.startsWith(((String) serializable) + ".");
        }
    }
}
