package state;

/**
 * Compares a progress state code with the expected one.
 */
public final class TaskStates {
    private TaskStates() {
    }

    public static boolean check(int expected, int state) {
        return state == expected;
    }
}
