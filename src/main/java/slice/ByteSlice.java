package slice;

/** A part of a byte array: the array and the bounds of the part. */
public final class ByteSlice {
    public Object data;
    public int offset;
    public int limit;
}
