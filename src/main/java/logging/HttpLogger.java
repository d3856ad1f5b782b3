package logging;

import android.util.Log;

import trees.BaseTree;

/**
 * The debug-logging tree: planted while debug logging is on, it writes every line to the
 * platform log.
 */
public final class HttpLogger extends BaseTree {
    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag != null ? tag : "PH", message);
    }
}
