/*
 * Static one-line pass-throughs to the platform ShortcutInfo and ShortcutInfo.Builder API. Callers
 * can reach these calls through this single class.
 */
package hu.norrevo.hos.ui.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.PersistableBundle;

import java.util.Set;

public abstract class HtmlElements {
    /**
     * Each setter changes the builder passed in and returns nothing, so the caller keeps using its
     * own builder reference afterwards.
     */
    public static void setActivity(ShortcutInfo.Builder builder, ComponentName cn) {
        builder.setActivity(cn);
    }

    public static void setLongLabel(ShortcutInfo.Builder builder, CharSequence longLabel) {
        builder.setLongLabel(longLabel);
    }

    public static void setExtras(ShortcutInfo.Builder builder, PersistableBundle extras) {
        builder.setExtras(extras);
    }

    /**
     * The check and read methods call a ShortcutInfo getter and discard the result, so the caller
     * gets no value back from them.
     */
    public static void checkImmutable(ShortcutInfo shortcutInfo) {
        shortcutInfo.isImmutable();
    }

    public static void checkDeclaredInManifest(ShortcutInfo shortcutInfo) {
        shortcutInfo.isDeclaredInManifest();
    }

    public static void setRank(ShortcutInfo.Builder builder, int rank) {
        builder.setRank(rank);
    }

    /**
     * newBuilder is the only method here that returns a value: a fresh builder for the given
     * context and shortcut id.
     */
    public static ShortcutInfo.Builder newBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

    public static void readLastChangedTimestamp(ShortcutInfo shortcutInfo) {
        shortcutInfo.getLastChangedTimestamp();
    }

    public static void checkPinned(ShortcutInfo shortcutInfo) {
        shortcutInfo.isPinned();
    }

    public static void setDisabledMessage(ShortcutInfo.Builder b, CharSequence disabledMessage) {
        b.setDisabledMessage(disabledMessage);
    }

    public static void setCategories(ShortcutInfo.Builder builder, Set<String> categories) {
        builder.setCategories(categories);
    }

    public static void checkDynamic(ShortcutInfo shortcutInfo) {
        shortcutInfo.isDynamic();
    }

    public static void readUserHandle(ShortcutInfo shortcutInfo) {
        shortcutInfo.getUserHandle();
    }

    public static void doNothing() {
    }

    public static void setIcon(ShortcutInfo.Builder builder, Icon icon) {
        builder.setIcon(icon);
    }

    public static void readPackage(ShortcutInfo shortcutInfo) {
        shortcutInfo.getPackage();
    }
}
