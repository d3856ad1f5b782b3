/*
 * Collects the context, its ActivityManager and the screen dimensions, and picks a memory scale.
 * The scale starts at SCALE_FACTOR, which is 4 below API 26 and 1 from API 26 on. On API 26 and
 * above, a device that reports low RAM gets 0 instead.
 */
package app.cache.store;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import screen.ScreenDimensions;

public final class MemoryCalculator {

  public final Context context;
  public float memoryScale;
  public final ActivityManager activityManager;
  public final ScreenDimensions screenSizes;

  public MemoryCalculator(final Context context) {
    super();
    memoryScale = SCALE_FACTOR;
    this.context = context;
    // "activity" is the service name behind Context.ACTIVITY_SERVICE.
    Object s = context.getSystemService("activity");
    this.activityManager = (ActivityManager) s;
    Resources r = context.getResources();
    DisplayMetrics m = r.getDisplayMetrics();
    this.screenSizes = new ScreenDimensions(m, 11);
    int s1 = Build.VERSION.SDK_INT;
    // isLowRamDevice is only consulted from API 26 on, so older low-RAM devices keep the factor of
    // 4.
    if (s1 >= 26) {
      boolean lowRam = activityManager.isLowRamDevice();
      if (lowRam) memoryScale = 0.0F;
    }
  }

  public static final int SCALE_FACTOR = Build.VERSION.SDK_INT < 26 ? 4 : 1;
}
