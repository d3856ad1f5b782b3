package app.settings;

import android.os.Build;

import app.logging.LogTree;

import com.google.common.collect.Sets;

import j$.util.DesugarArrays;

import java.util.Collections;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logsupport.LogDelegate;
import logsupport.LogFacade;
import logsupport.LogRegistry;

/**
 * All logging methods are static. Exceptions from the log tree are caught and reported as a
 * warning in place of the message.
 */
public final class Logger2
{
    /**
     * Class names skipped when searching the stack for the caller. A new logging wrapper must be
     * added here, or its own name becomes the tag.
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
                        LogFacade.class.getName(),
                        LogDelegate.class.getName(),
                        Logger2.class.getName(),
                };
        HashSet set = Sets.newHashSetWithExpectedSize(5);
        Collections.addAll(set, classes);
        IGNORED_CLASSES = set;
        // Strips trailing anonymous-class suffixes such as "$1" or "$1$2".
        STACK_SUFFIX_PATTERN = Pattern.compile("(\\$\\d+)+$");
    }

    public static Logger2 getInstance()
    {
        // Not synchronized. The class has no instance state, so any instance serves.
        if (null == instance)
            instance = new Logger2();
        return instance;
    }



    /**
     * Tag from the simple class name of the first stack frame outside the logging classes
     */
    public static String LogTag2() {
        // Example: a frame from app.settings.BackupRestore$1 becomes "BackupRestore$1" here, then
        // "BackupRestore" after the suffix pattern.
        String tag = DesugarArrays.stream(new Throwable().getStackTrace())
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
        // Before API 26, log tags longer than 23 characters are rejected, so the tag is cut to 23.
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
            tree.tag(tag);
            tree.info(message, arguments);
        } catch (Exception e) {
            // On failure the tag is computed again, and only a warning with the exception message
            // is logged.
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.tag(tag);
            tree.warn("Logger failed, exception: %s", e.getMessage());
        }
    }


    public static void logException(final Exception e)
    {
        try {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.tag(tag);
            tree.exception(e);
        } catch (Exception ex) {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.tag(tag);
            // This fallback logs at verbose level, while the other methods fall back to warn.
            tree.verbose("Logger failed, exception: %s", ex.getMessage());
        }
    }


    public static void logThrowable(Throwable e) {
        try {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.tag(tag);
            tree.error(e);
        } catch (Exception ex) {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.tag(tag);
            tree.warn("Logger failed, exception: %s", ex.getMessage());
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
            tree.tag(tag);
            tree.debug(message, arguments);
        } catch (Exception e) {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.tag(tag);
            tree.warn("Logger failed, exception: %s", e.getMessage());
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
            tree.tag(tag);
            tree.verbose(message, arguments);
        } catch (Exception e) {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.tag(tag);
            tree.warn("Logger failed, exception: %s", e.getMessage());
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
            tree.tag(tag);
            tree.warn(message, arguments);
        } catch (Exception e) {
            String tag = LogTag2();
            LogTree tree = LogRegistry.tree;
            tree.tag(tag);
            tree.warn("Logger failed, exception: %s", e.getMessage());
        }
    }
}
