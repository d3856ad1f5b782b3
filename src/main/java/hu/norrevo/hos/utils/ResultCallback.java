package hu.norrevo.hos.utils;

/**
 * The shared callback instance SharedConstants.DEFAULT holds; kind tells which variant it is.
 */
public final class ResultCallback {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }
}
