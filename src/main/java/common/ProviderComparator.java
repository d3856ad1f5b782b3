/*
 * Sorts services by ascending rank; the lookup kind's type tells which class every compared object
 * has and so which getPriority is called.
 */
package common;

import java.util.Comparator;

import providers.ActivityAction;
import providers.BaseActivity;
import providers.ProviderEntry;
import providers.WidgetPreviewManager;

/**
 * Orders services of the lookup's kind by rank, lowest first.
 */
public final class ProviderComparator implements Comparator<Object> {
    public final WidgetPreviewManager kind;
    public final int variant;

    public ProviderComparator(WidgetPreviewManager kind, int variant) {
        this.kind = kind;
        this.variant = variant;
    }

    private int priority(Object service) {
        // Type 0 reads BaseActivity, 1 reads ProviderEntry, and any other value reads
        // ActivityAction; an object of another class fails the cast.
        switch (kind.type) {
            case 0:
                return ((BaseActivity) service).getPriority();
            case 1:
                return ((ProviderEntry) service).getPriority();
            default:
                return ((ActivityAction) service).getPriority();
        }
    }

    @Override
    public int compare(Object a, Object b) {
        // Integer.compare keeps the order right even for ranks far apart, where a subtraction
        // could overflow.
        return Integer.compare(priority(a), priority(b));
    }
}
