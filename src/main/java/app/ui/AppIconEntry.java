package app.ui;

/**
 * One launcher icon the user can pick: key is what "preferences_appearance_icon" stores, title the
 * label shown, componentSuffix the activity-alias name after "com.talrobex.ph.", iconRes its art.
 */
public final class AppIconEntry {

    public final String key;
    public final String title;
    public final String componentSuffix;
    public final int iconRes;

    public AppIconEntry(String key, String title, int iconRes) {
        this.key = key;
        this.title = title;
        // The stored key names the alias, so the two are the same string.
        this.componentSuffix = key;
        this.iconRes = iconRes;
    }
}
