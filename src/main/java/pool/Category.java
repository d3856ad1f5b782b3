package pool;

import java.util.ArrayList;

/**
 * One group of a grouped linked map: the key, its pooled items, and the links of the circular list
 * of groups. A new group links to itself.
 */
public final class Category {

    public final Object key;
    public ArrayList items;
    public Category next;
    public Category prev;

    public Category(Object key) {
        this.key = key;
        this.next = this;
        this.prev = this;
    }
}
