package androidx.activity;

/**
 * The app's merged static helpers for string joining and null checks.
 */
public final class u41fa_2 {

    private u41fa_2() {
    }

    /** prefix followed by the value's string form ("null" for null). */
    public static String ⳑ(String prefix, Object value) {
        return prefix + value;
    }

    /** Throws NullPointerException when the object is null. */
    public static void ୡ(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }
}
