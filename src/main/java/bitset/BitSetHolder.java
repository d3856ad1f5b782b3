/*
 * Holds two shared constants: a plain type-0 LongBitSet and a LongHolder whose value starts at
 * Long.MIN_VALUE.
 */
package bitset;

import hu.norrevo.hos.utils.LongHolder;

public final class BitSetHolder {

    public static final LongBitSet EMPTY = new LongBitSet();
    public static final LongHolder longHolder;

    static {
        LongHolder holder = new LongHolder();
        holder.value = Long.MIN_VALUE;
        longHolder = holder;
    }

}
