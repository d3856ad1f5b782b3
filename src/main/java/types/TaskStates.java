package types;

/**
 * Maps a changelog item's code (2 header, 1 row, 3 more) to its adapter view type (1, 0, 2).
 */
public final class TaskStates {
    public static int getViewType(int code) {
        switch (code) {
            case 2:
                return 1;
            case 1:
                return 0;
            case 3:
                return 2;
            default:
                return code;
        }
    }
}
