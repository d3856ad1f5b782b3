package hu.norrevo.hos.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.u5e8_2;
import com.talrobex.isolated.R;

import java.util.regex.Pattern;

import app.ui.AppIconEntry;
import app.ui.IconAdapter;

/** Shared patterns, and the art of the launcher icon the user picked. */
public final class PatternHolder {

    /** A topic id: digits only. */
    public static final Pattern PATTERN = Pattern.compile("\\d+");

    private PatternHolder() {
    }

    /** The icon of the stored "preferences_appearance_icon" choice; the app icon if none matches. */
    public static int getIconResource(Context context) {
        String key = u5e8_2.㡉("hu.norrevo.hos_preferences_appearance").getString("preferences_appearance_icon", "Launcher");
        for (AppIconEntry entry : IconAdapter.ICONS) {
            if (TextUtils.equals(entry.key, key)) return entry.iconRes;
        }
        return R.mipmap.ic_launcher;
    }
}
