/*
 * Holds one promoted app's text, icon reference and display state for the app list. Writes go
 * through static setters that take the target instance, and reads go through instance getters. The
 * list adapter reads the name, short description, icon and package name, and the click listener
 * uses the package name to build store links.
 */
package apps;

import java.io.Serializable;

/**
 * Serializable, so instances can go into bundles or intents; all fields are strings, longs or
 * booleans.
 */
public final class AppInfo implements Serializable
{
    private String packageName;
    private String appName;
    private String appShortDescription;
    private String appLongDescription;
    private String appIcon;
    private String url;
    private long countdownMillis;
    private long blinkTime;
    private boolean firstTimeBorder;
    
    /**
     * Each setter here is static and takes the instance as its first argument, so a null instance
     * throws NullPointerException.
     */
    public static void setCountdownMillis ( final AppInfo appInfo, final long countdownMillis )
    {
        appInfo.countdownMillis = countdownMillis;
    }
    
    public static void setAppShortDescription ( final AppInfo appInfo, final String appShortDescription )
    {
        appInfo.appShortDescription = appShortDescription;
    }
    
    /**
     * Sets blinkTime back to zero rather than to a given value.
     */
    public static void resetBlinkTime ( final AppInfo appInfo )
    {
        appInfo.blinkTime = 0L;
    }
    
    public static void setPackageName ( final AppInfo appInfo, final String packageName )
    {
        appInfo.packageName = packageName;
    }
    
    public static void setFirstTimeBorder ( final AppInfo appInfo, final boolean firstTimeBorder )
    {
        appInfo.firstTimeBorder = firstTimeBorder;
    }
    
    public static void setAppName ( final AppInfo appInfo, final String appName )
    {
        appInfo.appName = appName;
    }
    
    public static void setAppIcon ( final AppInfo appInfo, final String appIcon )
    {
        appInfo.appIcon = appIcon;
    }
    
    public static void setAppLongDescription ( final AppInfo appInfo, final String appLongDescription )
    {
        appInfo.appLongDescription = appLongDescription;
    }
    
    public final String getAppName ()
    {
        return this.appName;
    }
    
    public final String getPackageName ()
    {
        return this.packageName;
    }
    
    public final String getAppIcon ()
    {
        return this.appIcon;
    }
    
    public final String getAppShortDescription ()
    {
        return this.appShortDescription;
    }
    
    public final String getUrl ()
    {
        // Returns null unless a value was stored by code not in these setters.
        return this.url;
    }
}
