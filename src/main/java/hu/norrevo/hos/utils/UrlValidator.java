package hu.norrevo.hos.utils;

import android.util.Patterns;

/**
 * Checks the address typed into the composer's link dialog.
 */
public final class UrlValidator {

    private UrlValidator() {
    }

    /**
     * True for a whole web address (with or without scheme); null and blank text are invalid.
     */
    public static boolean isValid(String url) {
        return url != null && !url.trim().isEmpty() && Patterns.WEB_URL.matcher(url.trim()).matches();
    }
}
