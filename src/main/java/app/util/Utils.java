package app.util;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Small helpers for the lifecycle and request classes.
 */
public final class Utils {
    private Utils() {
    }

    /**
     * A copy of the collection (null elements left out), so it can be walked while listeners add or
     * remove themselves.
     */
    public static List snapshot(Collection other) {
        ArrayList result = new ArrayList(other.size());
        for (Object item : other) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
