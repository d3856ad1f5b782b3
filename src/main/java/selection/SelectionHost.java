package selection;

/**
 * What a clickable group row reports its clicks to.
 */
public final class SelectionHost {
    public final ExpandController controller;

    public SelectionHost(ExpandController controller) {
        this.controller = controller;
    }
}
