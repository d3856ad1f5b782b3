/*
 * Holds one help entry: its text, a position, a disabled flag and a version range.
 */
package hu.norrevo.hos.data.models;

import androidx.annotation.Keep;

@Keep
public class HelpItemPojo {

    public String desc;
    public String title;
    public int pos = Integer.MAX_VALUE;
    public boolean disabled;

    public int maxVer = Integer.MAX_VALUE;
    public int minVer;
}
