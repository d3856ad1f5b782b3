/*
 * Integer pair whose constructor swaps the bounds so min does not exceed max: Range(5, 2) stores
 * min 2 and max 5.
 */
package hu.norrevo.hos.utils;

public final class Range {
    public int min;
    public int max;

    public Range(int min, int max) {
        this.min = min;
        this.max = max;
        if (min > max) {
            this.max = min;
            this.min = max;
        }
    }
}
