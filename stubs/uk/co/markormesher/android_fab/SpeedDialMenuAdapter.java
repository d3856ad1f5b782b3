/*
 * Stand-in for uk.co.markormesher.android_fab.SpeedDialMenuAdapter (markormesher's android-fab, not on
 * Maven Central): it tells the button how many speed-dial entries to show, builds each one and
 * receives the clicks.
 */
package uk.co.markormesher.android_fab;

import android.content.Context;

public abstract class SpeedDialMenuAdapter {

    public abstract int getMenuItemCount();

    public abstract SpeedDialMenuItem createMenuItem(Context context, int position);

    public abstract void handleItemClick(int position);
}
