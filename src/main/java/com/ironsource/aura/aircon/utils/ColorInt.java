/*
 * Wraps a single int color value, returned unchanged by get.
 */
package com.ironsource.aura.aircon.utils;

public class ColorInt {
    private final int value;

    public ColorInt(int i) {
        this.value = i;
    }

    public int get() {
        return this.value;
    }
}
