/*
 * Mutable long box; the int constructor starts it at -1 for mode 2 and 0 otherwise.
 */
package hu.norrevo.hos.utils;

public final class LongHolder {

    public long value;

    public LongHolder(int mode) {
        if (mode != 2) {
            value = 0;
            return;
        }
        value = -1;
    }

    public LongHolder() {
    }
}
