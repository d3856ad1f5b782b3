package buckets;

/** A fixed-size table of values with a count of those in use, starting at the given count. */
public final class Bucket {

    public final Object[] values;
    public int count;

    public Bucket(int size, int count) {
        this.values = new Object[size];
        this.count = count;
    }
}
