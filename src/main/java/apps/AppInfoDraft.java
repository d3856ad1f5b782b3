/*
 * Plain mutable holder of one app's fields while it is being assembled, with no behavior.
 */
package apps;

public final class AppInfoDraft
{
    public String packageName;
    public boolean firstTimeBorder;
    public String shortDescription;
    public String longDescription;
    public String appName;
    public String appIcon;
    public long blinkTime;
}
