package state;

/**
 * The places a topic or the composer can be opened from, numbered from 1. Intents carry the
 * number minus one (the OPENED extra), and values(n)[extra] turns it back into the number.
 */
public final class OpenedFrom {

    private OpenedFrom() {
    }

    /**
     * The first count numbers, 1 to count, in order.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
