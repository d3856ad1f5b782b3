package bitmappool;

/** An object a key pool hands out and takes back. */
public interface PoolEntry {
}
