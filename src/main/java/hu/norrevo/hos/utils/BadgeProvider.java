/*
 * Contract for setting a launcher badge count and naming the launcher packages supported.
 */
package hu.norrevo.hos.utils;

import java.util.List;

public interface BadgeProvider {

    public abstract void setBadgeCount(int count);

    public abstract List getLauncherPackages();
}
