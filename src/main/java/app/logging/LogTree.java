/*
 * Routes log calls either to Crashlytics or to every tree held in LogRegistry.treeArray, depending
 * on kind. Kind 0 keeps BaseTree's own level methods and supplies the priority filter and the
 * output in log. Kind 1 overrides v, d, i, w, e and wtf to fan each call out to the registered
 * trees, and lets every priority pass isLoggable.
 */
package app.logging;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import hu.norrevo.hos.utils.DeviceSupport;

import java.util.Arrays;
import java.util.regex.Pattern;

import trees.BaseTree;
import logging.LogRegistry;

/**
 * Tree whose behaviour depends on {@link #kind}: kind 0 writes log lines and exceptions
 * to Crashlytics, kind 1 forwards every call to all registered trees.
 */
public final class LogTree extends BaseTree {

    /**
     * Public and non-final, so the mode can be changed after construction; only 0 and 1 have their
     * own branches.
     */
    public int kind;

    public LogTree() {
        // The default constructor makes a forwarding tree (kind 1).
        this(1);
    }

    public LogTree(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final boolean isLoggable(int priority) {
        switch (kind) {
            case 0:
                // Only info and higher priorities
                return priority >= 4;
            default:
                return true;
        }
    }

    @Override
    public final void wtf(Exception e) {
        switch (kind) {
            case 1: {
                // The registry array is read at each call, so forwarding uses whatever array it
                // holds then; an empty array makes the call a no-op.
                BaseTree[] trees = LogRegistry.treeArray;
                for (BaseTree tree : trees) {
                    tree.wtf(e);
                }
                return;
            }
            default:
                super.wtf(e);
                return;
        }
    }

    @Override
    public final void v(String message, Object... args) {
        switch (kind) {
            case 1: {
                BaseTree[] trees = LogRegistry.treeArray;
                for (BaseTree tree : trees) {
                    // Each tree gets its own copy of the arguments array, so no tree sees changes
                    // another makes to it; a null args array throws NullPointerException here.
                    tree.v(message, Arrays.copyOf(args, args.length));
                }
                return;
            }
            default:
                super.v(message, args);
                return;
        }
    }

    @Override
    public final void d(String message, Object... args) {
        switch (kind) {
            case 1: {
                BaseTree[] trees = LogRegistry.treeArray;
                for (BaseTree tree : trees) {
                    tree.d(message, Arrays.copyOf(args, args.length));
                }
                return;
            }
            default:
                super.d(message, args);
                return;
        }
    }

    @Override
    public final void log(int priority, String tag, String message, Throwable t) {
        switch (kind) {
            case 0: {
                // Logs to Crashlytics
                StringBuilder sb = new StringBuilder();
                Pattern pattern = DeviceSupport.PATTERN;
                String level;
                // Priority is mapped to the single-letter level used by android.util.Log, with 2
                // to 7 becoming V through A; anything else prints as ?.
                switch (priority) {
                    case 2:
                        level = "V";
                        break;
                    case 3:
                        level = "D";
                        break;
                    case 4:
                        level = "I";
                        break;
                    case 5:
                        level = "W";
                        break;
                    case 6:
                        level = "E";
                        break;
                    case 7:
                        level = "A";
                        break;
                    default:
                        level = "?";
                        break;
                }
                // For example, priority 5, tag Net and message timeout give the line W/Net
                // timeout; a null tag or message appears as the text null.
                String textLog = sb.append(level).append("/").append(tag).append(" ").append(message).toString();

                FirebaseCrashlytics.getInstance().log(textLog);

                // Log exception
                if (t != null) {
                    // The throwable is recorded separately from the text line, and only when
                    // present.
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
                return;
            }
            default:
                // Kind 0 is the only kind with a log branch; any other kind reaching this method
                // throws AssertionError.
                throw new AssertionError();
        }
    }

    @Override
    public final void e(Throwable t) {
        switch (kind) {
            case 1: {
                BaseTree[] trees = LogRegistry.treeArray;
                for (BaseTree tree : trees) {
                    tree.e(t);
                }
                return;
            }
            default:
                super.e(t);
                return;
        }
    }

    @Override
    public final void i(String message, Object... args) {
        switch (kind) {
            case 1: {
                BaseTree[] trees = LogRegistry.treeArray;
                for (BaseTree tree : trees) {
                    tree.i(message, Arrays.copyOf(args, args.length));
                }
                return;
            }
            default:
                super.i(message, args);
                return;
        }
    }

    @Override
    public final void w(String message, Object... args) {
        switch (kind) {
            case 1: {
                BaseTree[] trees = LogRegistry.treeArray;
                for (BaseTree tree : trees) {
                    tree.w(message, Arrays.copyOf(args, args.length));
                }
                return;
            }
            default:
                super.w(message, args);
                return;
        }
    }

    public final void setTag(String tag) {
        // Not switched on kind: the tag is set on every registered tree, whichever mode this tree
        // is in.
        for (final BaseTree tree : LogRegistry.treeArray) {
            tree.explicitTag.set(tag);
        }
    }

    @Override
    public final void e(String message, Object... args) {
        switch (kind) {
            case 1: {
                BaseTree[] trees = LogRegistry.treeArray;
                for (BaseTree tree : trees) {
                    // Forwards the formatted-message error call the same way as the other level
                    // methods.
                    tree.e(message, Arrays.copyOf(args, args.length));
                }
                return;
            }
            default:
                super.e(message, args);
                return;
        }
    }
}
