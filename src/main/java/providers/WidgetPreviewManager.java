package providers;

/**
 * Which kind of service a lookup is for: 0 BaseActivity, 1 ProviderEntry, other ActivityAction.
 */
public final class WidgetPreviewManager {
    public final int type;

    public WidgetPreviewManager(int type) {
        this.type = type;
    }
}
