package view;

/**
 * An image view type code.
 */
public final class ViewType {
    public final int type;

    public ViewType(int type) {
        this.type = type;
    }
}
