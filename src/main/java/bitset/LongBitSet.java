package bitset;

import android.os.SystemClock;

import com.bumptech.glide.u5e8_2;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A chain of 64-bit buckets (type 1). The same class also holds a restored {@code snlc}
 * time in an {@code AtomicLong} (type 2), or serves as a plain instance (type 0).
 */
public final class LongBitSet {
    /**
     * The next bucket (type 1), the {@code AtomicLong} with the restored time (type 2)
     * or an empty string (type 0).
     */
    public Object data;

    /**
     * This field is the actual bits.
     */
    public long bits;

    /**
     * Creates a holder of the restored time (type 2).
     */
    public LongBitSet(Object unused) {
        this(2);
    }

    /**
     * Clears this set of bits.
     */
    public final void clear() {
        // Clears every bucket down the chain but keeps them linked. Only valid for type 1, because
        // otherwise data is not a LongBitSet and the cast fails.
        bits = 0;

        LongBitSet next = (LongBitSet) data;
        if (next != null) {
            next.clear();
        }
    }

    /**
     * Sets the specified bit and resizes this set if necessary.
     *
     * @param index the bit index
     */
    public final void set2(int index) {
        // Index 64 and above goes to the next bucket, created on demand, with 64 subtracted. For
        // example, 130 becomes bit 2 of the third bucket.
        if (index >= 64) {
            ensureNext();
            ((LongBitSet) data).set2(index - 64);
        } else {
            bits |= (1L << index);
        }
    }

    /**
     * Returns the value of the bit with the specified index. The value is {@code true} if the bit is set and
     * {@code false} if the bit is clear.
     *
     * @param index the bit index
     * @return {@code true} when the bit was set, {@code false} when the bit is clear
     */
    public final boolean get(int index) {
        if (index >= 64) {
            // A high index creates the missing buckets, so even reading lengthens the chain.
            ensureNext();
            return ((LongBitSet) data).get(index - 64);
        }

        return (bits & (1L << index)) != 0;
    }

    /**
     * Inserts a bit and shifts higher bits, wrapping to a newly created LongBitSet if 64 bits
     * are exceeded
     *
     * @param index   the bit index
     * @param newBit only {@code true} when the new bit was set.
     */
    public final void insert(int index, boolean newBit) {
        if (index >= 64) {
            ensureNext();
            ((LongBitSet) data).insert(index - 64, newBit);
        } else {
            // Bit 63 is shifted out below, so it is saved first to carry into the next bucket.
            boolean overflow = ((bits & 0x8000000000000000L) != 0);
            // Mask of the bits below index. For example, index 3 gives 0b111.
            long top = (1L << index) - 1;
            // Bits at and above index move up one and lower bits stay, leaving a slot at index.
            bits = ((bits & ~top) << 1) | (bits & top);
            if (newBit) {
                this.set2(index);
            } else {
                this.clear(index);
            }
            // Also runs with no overflow when a next bucket exists, since its bits must still
            // shift up by one.
            if (overflow || data != null) {
                ensureNext();
                ((LongBitSet) data).insert(0, overflow);
            }
        }
    }

    /**
     * Returns the number of bits set in this long bitset before index.
     */
    public final int countBitsBefore(int index) {
        LongBitSet next = (LongBitSet) data;
        if (next == null) {
            if (index >= 64) {
                return Long.bitCount(bits);
            } else {
                // For example, index 5 with bits 0b101101 gives mask 0b11111 and a count of 3.
                long mask = (1L << index) - 1;
                return Long.bitCount(bits & mask);
            }
        } else {
            if (index >= 64) {
                return next.countBitsBefore(index - 64) + Long.bitCount(bits);
            } else {
                long mask = (1L << index) - 1;
                return Long.bitCount(bits & mask);
            }
        }
    }

    /**
     * Removes a bit and shifts higher bits down, pulling the lowest bit of the next
     * LongBitSet into the top position.
     *
     * @param index the bit index
     * @return {@code true} when the removed bit was set, {@code false} when it was unset.
     */
    public final boolean remove(int index) {
        boolean oldBit;
        if (index >= 64) {
            ensureNext();
            oldBit = ((LongBitSet) data).remove(index - 64);
        } else {
            oldBit = (bits & (1L << index)) != 0;
            // Clearing first keeps the removed bit from landing on bit index-1 after the shift.
            bits &= ~(1L << index);

            long top = ((1L << index) - 1L);
            // The unsigned shift leaves bit 63 clear for the bit pulled from the next bucket.
            bits = ((bits & ~top) >>> 1) | (bits & top);
            LongBitSet next = (LongBitSet) data;
            if (next != null) {
                // Bit 0 of the next bucket moves into bit 63 here, then that bucket shifts down.
                // Empty buckets stay linked.
                if (next.get(0)) {
                    this.set2(63);
                }
                next.remove(0);
            }
        }
        return oldBit;
    }

    /**
     * Clears the specified bit.
     *
     * @param index the bit index
     */
    public final void clear(int index) {
        // Unlike set2 and get, a high index never creates buckets, since a missing bucket already
        // reads as clear.
        if (index >= 64) {
            LongBitSet next = (LongBitSet) data;
            if (next != null) {
                next.clear(index - 64);
            }
        } else {
            bits &= ~(1L << index);
        }
    }

    public int type;

    public LongBitSet(int type) {
        this.type = type;
        switch (type) {
            case 1:
                this.bits = 0;
                break;
            case 2:
                this.data = new AtomicLong(0);
                this.bits = 0;
                long restored = u5e8_2.㡉("com.example.app_preferences_cache").getLong("snlc", 0L);
                long elapsed = SystemClock.elapsedRealtime();

                // elapsedRealtime restarts at zero on reboot, so a stored time above it cannot be
                // from this boot and falls back to 0.
                if (elapsed < restored) {
                    restored = 0L;
                }

                ((AtomicLong) this.data).set(restored);
                break;
        }
    }

    public LongBitSet() {
        this.type = 0;
        this.data = "";
        // Type 0 starts with only bit 63 set.
        this.bits = Long.MIN_VALUE;
    }

    /**
     * Appends an empty type 1 bucket only when none follows.
     */
    public final void ensureNext() {
        if (data == null) {
            data = new LongBitSet(1);
        }
    }

    @Override
    public final String toString() {
        switch (type) {
            case 1:
                if (data == null) {
                    return Long.toBinaryString(bits);
                } else {
                    // Higher buckets print first, joined by "xx". Each part drops leading zeros,
                    // so parts differ in length.
                    return ((LongBitSet) data).toString() + "xx" + Long.toBinaryString(this.bits);
                }
            default:
                return super.toString();
        }
    }
}
