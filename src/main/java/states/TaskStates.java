package states;

/**
 * The value lists of the app's small fixed enums, picked by kind, and their positions. Kind 4 is
 * the about list: one row per value, in this order, except the last, which has no row.
 */
public final class TaskStates {

    public enum AboutItem {
        INFORMATION,
        ACKNOWLEDGEMENTS,
        TESTING,
        RATE_APP,
        END
    }

    private TaskStates() {
    }

    public static Enum<?>[] valuesOf(int kind) {
        switch (kind) {
            case 4:
                return AboutItem.values();
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }

    public static int ordinalOf(Enum<?> value) {
        return value.ordinal();
    }
}
