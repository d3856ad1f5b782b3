package trees;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A logging tree: each level call formats its message and hands it to {@link #log} when the tree
 * takes that priority (android.util.Log levels, 2 VERBOSE to 7 ASSERT).
 */
public abstract class BaseTree {

    /**
     * A tag set for the next call on this thread; read once, then cleared.
     */
    public final ThreadLocal<String> explicitTag = new ThreadLocal<>();

    public boolean isLoggable(int priority) {
        return true;
    }

    public abstract void log(int priority, String tag, String message, Throwable t);

    public void v(String message, Object... args) {
        prepareLog(2, null, message, args);
    }

    public void d(String message, Object... args) {
        prepareLog(3, null, message, args);
    }

    public void i(String message, Object... args) {
        prepareLog(4, null, message, args);
    }

    public void w(String message, Object... args) {
        prepareLog(5, null, message, args);
    }

    public void e(String message, Object... args) {
        prepareLog(6, null, message, args);
    }

    /** A debug line with no arguments. */
    public void log(String message) {
        d(message);
    }

    public void e(Throwable t) {
        prepareLog(6, t, null);
    }

    public void wtf(Exception e) {
        prepareLog(7, e, null);
    }

    public final void prepareLog(int priority, Throwable t, String message, Object... args) {
        String tag = explicitTag.get();
        if (tag != null) {
            explicitTag.remove();
        }
        if (!isLoggable(priority)) {
            return;
        }
        if (message != null && args != null && args.length > 0) {
            message = String.format(message, args);
        }
        if (t != null) {
            StringWriter trace = new StringWriter();
            PrintWriter writer = new PrintWriter(trace, false);
            t.printStackTrace(writer);
            writer.flush();
            message = message == null || message.isEmpty() ? trace.toString() : message + "\n" + trace;
        }
        if (message == null || message.isEmpty()) {
            return;
        }
        log(priority, tag, message, t);
    }
}
