package text;

/** String building helpers of Kotlin's string templates. */
public final class Interpolations {

    private Interpolations() {
    }

    /** first followed by second, as a builder to append more to. */
    public static StringBuilder createBuilder(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    public static StringBuilder join(String first, String second) {
        return createBuilder(first, second);
    }

    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String format(String prefix, int value) {
        return prefix + value;
    }

    public static String wrapTag(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    /** Appends value and suffix to sb and returns the whole text. */
    public static String appendAndClose(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
