/*
 * Holds one shared ResultCallback instance, constructed with argument 0.
 */
package hu.norrevo.hos.utils;

public abstract class SharedConstants {
    public static final ResultCallback DEFAULT = new ResultCallback(0);
}
