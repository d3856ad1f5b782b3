/*
 * Static logging front end that tags each message with the simple name of the calling class and
 * sends it to the shared LogRegistry.tree. Every level method first computes the tag with LogTag2,
 * sets it on the tree and then logs. If that throws, it computes the tag again and logs a warning
 * carrying the exception's message. The short aliases all route into these level methods. logError
 * turns its text into an Exception so that it goes through logThrowable. The ignored class set and
 * the suffix pattern are built once in the static initializer.
 */
package app.settings;

import android.os.Build;

import app.logging.LogTree;

import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.LogRegistry;
import trees.BaseTree;

public final class Logger2
{
    /**
     * Classes whose stack frames LogTag2 skips, so that the tag names the caller rather than the
     * logging layers.
     */
    public static final HashSet IGNORED_CLASSES;
    public static final Pattern STACK_SUFFIX_PATTERN;
    public static Logger2 instance;


    static
    {
        String[] classes =
                {
                        LogRegistry.class.getName(),
                        LogTree.class.getName(),
                        BaseTree.class.getName(),
                        Logger2.class.getName(),
                };
        HashSet set = Sets.newHashSetWithExpectedSize(5);
        Collections.addAll(set, classes);
        IGNORED_CLASSES = set;
        // Matches one or more trailing $ plus digits groups, the suffix Java gives anonymous
        // classes, such as the $1$2 in Foo$1$2.
        STACK_SUFFIX_PATTERN = Pattern.compile("(\\$\\d+)+$");
    }

    /**
     * Creates the instance on first call. The log methods are static and the class has no instance
     * fields, so the instance holds no state.
     */
    public static Logger2 getInstance()
    {
        if (null == instance)
            instance = new Logger2();
        return instance;
    }



    /**
     * Tag from the simple class name of the first stack frame outside the logging classes
     */
    public static String LogTag2() {
        // Walks a fresh stack trace from the innermost frame, takes the first class not in
        // IGNORED_CLASSES and cuts the package off. Example: logDebug called from
        // app.settings.BackupRestore gives Logger2 frames first, then BackupRestore, so the tag is
        // BackupRestore.
        String tag = Arrays.stream(new Throwable().getStackTrace())
                .filter(  (el) -> ! IGNORED_CLASSES.contains( el.getClassName() ) )
                .findFirst()
                .get()
                .getClassName()
                .replaceFirst( "^.+\\.([^.]+)$", "$1" );

        Matcher matcher = STACK_SUFFIX_PATTERN.matcher( tag );
        if ( matcher.find() )
        {
            tag = matcher.replaceAll("");
        }
        // Before API 26 Android limits log tags to 23 characters, so a 26-character class name
        // keeps only its first 23.
        if( Build.VERSION.SDK_INT < 26 && tag.length() > 23 ) {
            tag = tag.substring(0, 23);
        }
        return tag;
    }


    /**
     * Alap loggolás: info
     */
    public static void logInfo(String message, Object... arguments)
    {
        try {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.setTag(tag);
            tree.i(message, arguments);
        } catch (Exception e) {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.setTag(tag);
            tree.w("Logger failed, exception: %s", e.getMessage());
        }
    }


    /**
     * Reports through tree.wtf, where logThrowable uses tree.e.
     */
    public static void logException(final Exception e)
    {
        try {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.setTag(tag);
            tree.wtf(e);
        } catch (Exception ex) {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.setTag(tag);
            // This fallback logs at warn level, like the other methods.
            tree.w("Logger failed, exception: %s", ex.getMessage());
        }
    }


    /**
     * logError, error and v all end up here.
     */
    public static void logThrowable(Throwable e) {
        try {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.setTag(tag);
            tree.e(e);
        } catch (Exception ex) {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.setTag(tag);
            tree.w("Logger failed, exception: %s", ex.getMessage());
        }

    }


    /**
     * Debug loggolás: debug
     */
    public static void logDebug(String message, Object... arguments)
    {
        try {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.setTag(tag);
            tree.d(message, arguments);
        } catch (Exception e) {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.setTag(tag);
            tree.w("Logger failed, exception: %s", e.getMessage());
        }
    }


    /**
     * Verbose loggolás: verbose
     */
    public static void logVerbose(String message, Object... arguments)
    {
        try {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.setTag(tag);
            tree.v(message, arguments);
        } catch (Exception e) {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.setTag(tag);
            tree.w("Logger failed, exception: %s", e.getMessage());
        }
    }


    /**
     * Warning loggolás: warning
     */
    public static void logWarning(String message, Object... arguments)
    {
        try {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.setTag(tag);
            tree.w(message, arguments);
        } catch (Exception e) {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.setTag(tag);
            tree.w("Logger failed, exception: %s", e.getMessage());
        }
    }

    /** Info line without format arguments. */
    public static void logPlainText(String message)
    {
        // The message is passed as the single argument of a %s template rather than as the
        // template itself.
        logInfo("%s", message);
    }

    public static void info(String message, Object... arguments)
    {
        logInfo(message, arguments);
    }

    public static void log(String message, Object... arguments)
    {
        logInfo(message, arguments);
    }

    public static void debug(String message, Object... arguments)
    {
        logDebug(message, arguments);
    }

    public static void warn(String message, Object... arguments)
    {
        logWarning(message, arguments);
    }

    public static void w(String message, Object... arguments)
    {
        logWarning(message, arguments);
    }

    /** Warning line without format arguments. */
    public static void warnNoFormat(String message)
    {
        logWarning("%s", message);
    }

    public static void error(String message, Object... arguments)
    {
        logError(message, arguments);
    }

    /** Error line: logged as an exception, so the error tree reports it. */
    public static void logError(String message, Object... arguments)
    {
        // With no arguments the message is used as it is, so a % in it is not formatted. With
        // arguments String.format builds it, so ("code %d", 5) gives "code 5". Because a new
        // Exception is created here, the reported stack trace points into Logger2.
        logThrowable(new Exception(arguments.length == 0 ? message : String.format(message, arguments)));
    }

    public static void v(Throwable e)
    {
        logThrowable(e);
    }
}
