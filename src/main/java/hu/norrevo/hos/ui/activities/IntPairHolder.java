package hu.norrevo.hos.ui.activities;

/**
 * Holds two {@code int} values together with an associated object.
 */

public final class IntPairHolder {
    public final Object value;
    public final int first;
    public final int second;

    /**
     * The two ints come first and the value comes last, unlike the field order.
     */
    public IntPairHolder(int f, int s, Object value) {
        this.value = value;
        this.first = f;
        this.second = s;
    }
}
