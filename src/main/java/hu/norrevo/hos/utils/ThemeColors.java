/*
 * Resolves theme and user-chosen colors for views. resolveColorAttribute turns a theme attribute
 * into a color int, and the dark-theme test, the link color and the accent color are built on it.
 * getCustomColor swaps in a color saved in the appearance preferences, but only for premium users.
 */
package hu.norrevo.hos.utils;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.talrobex.isolated.R;

import androidx.core.graphics.ColorUtils;
import androidx.core.content.ContextCompat;
import hu.norrevo.hos.data.api.ph.PHApplication;

public abstract class ThemeColors {

	public static final int DEFAULT_VALUE = 0;

	public static boolean isDarkTheme(@NonNull Context context) {
		// True when the primary text color's luminance is at most 0.5; for example black text,
		// luminance 0, gives true.
		return !(ColorUtils.calculateLuminance(resolveColorAttribute(context, android.R.attr.textColorPrimary)) > 0.5);
	}

	public static int resolveColorAttribute(Context context, int attr) {
		// 1. Resolve through the theme first
		try {
			TypedValue typedValue = new TypedValue();
			Resources.Theme theme = context.getTheme();
			if (theme.resolveAttribute(attr, typedValue, true)) {
				// A raw color value in the theme is returned directly; a reference to a color
				// resource is resolved through ContextCompat instead.
				if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
					return typedValue.data;
				}
				if (typedValue.resourceId != 0) {
					return ContextCompat.getColor(context, typedValue.resourceId);
				}
			}
		} catch (Exception ignore) {

		}

		// 2. Try styled attributes
		TypedArray a = context.obtainStyledAttributes(null, new int[]{attr});
		// Fallback when the theme lookup fails or yields neither form; a missing value gives
		// DEFAULT_VALUE, 0, and the array is recycled even if getColor throws.
		try {
			return a.getColor(0, DEFAULT_VALUE);
		} finally {
			a.recycle();
		}
	}

	@ColorInt
	public static int getErrorColor() {
		return ContextCompat.getColor(PHApplication.instance, R.color.material_red_500);
	}

	public static void setDimmed(@NonNull View v, boolean dimmed) {
		v.setAlpha(dimmed ? .66f : 1f);
	}

	public static int getLinkColor(@NonNull Context context) {
		return getCustomColor(resolveColorAttribute(context, android.R.attr.textColorLink), "preference_appearance_color_link");
	}

	/**
	 * Non-premium users always get defaultValue; premium users get the stored int for key, or
	 * defaultValue when none is stored.
	 */
	public static int getCustomColor(int defaultValue, String key) {
		if (!PHApplication.isPremium()) {
			return defaultValue;
		}
		return com.bumptech.glide.u5e8_2.㡉("hu.norrevo.hos_preferences_appearance")
				.getInt(key, defaultValue);
	}

	public static int getAccentColor(@NonNull Context context) {
		return resolveColorAttribute(context, androidx.work.impl.u36e9_2.㪋(R.attr.colorAccent, android.R.attr.colorAccent, context));
	}
}
