/*
 * Holds a changelog release's name, code and notes as fixed fields, and reports a constant count
 * of 2 through CountProvider.
 */
package entries;

import app.parcel.CountProvider;

/**
 * A changelog release header.
 */
public final class ChangelogVersion implements CountProvider {
    public final String versionName;
    public final int versionCode;
    public final String notes;

    public ChangelogVersion(String versionName, int versionCode, String notes) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.notes = notes;
    }

    /**
     * The count never depends on the fields.
     */
    @Override
    public int getCount() {
        return 2;
    }
}
