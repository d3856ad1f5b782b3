package common;

/**
 * Enum helpers.
 */
public final class EnumUtils {
    private EnumUtils() {
    }

    /** The constant's position, -1 for null. */
    public static int ordinal(Enum<?> value) {
        return value == null ? -1 : value.ordinal();
    }
}
