package buckets;

/** One chained entry of a slot table: key, value and the next entry of the same slot. */
public final class Slot {

    public Object key;
    public Object value;
    public Slot next;
}
