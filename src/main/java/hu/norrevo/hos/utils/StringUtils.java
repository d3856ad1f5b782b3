package hu.norrevo.hos.utils;

/**
 * Text helpers for form fields.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** The text of a field as a String; a null field gives "". */
    public static String ensureSafeText(CharSequence text) {
        return text == null ? "" : text.toString();
    }
}
