/*
 * Stand-in for uk.co.markormesher.android_fab.SpeedDialMenuItem (markormesher's android-fab, not on
 * Maven Central): one entry of the speed-dial menu, an icon and a label.
 */
package uk.co.markormesher.android_fab;

public class SpeedDialMenuItem {
    /** The Context the entry was built with. */
    public Object context;
    /** The icon, a Drawable. */
    public Object icon;
    /** The label, a CharSequence. */
    public Object title;
}
