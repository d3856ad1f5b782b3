package menu;

import html.ItemArguments;
import ids.ItemId;

/**
 * A request for a resource image: its kind, the image's id, its options and the retry policy.
 */
public final class MenuItemWrapper {
    public final int kind;
    public final ItemId id;
    public final ItemArguments arguments;
    public final Object retryPolicy;

    public MenuItemWrapper(int kind, ItemId id, ItemArguments arguments, Object retryPolicy) {
        this.kind = kind;
        this.id = id;
        this.arguments = arguments;
        this.retryPolicy = retryPolicy;
    }
}
