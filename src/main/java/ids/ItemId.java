package ids;

/**
 * A resource id wrapped as the key of an image request.
 */
public final class ItemId {
    public final int id;

    public ItemId(int id) {
        this.id = id;
    }
}
