/*
 * Stateless UrlType: every CustomScan equals every other, all share hash 1237 (Boolean.hashCode of
 * false), and each prints as disabled.
 */
package scan;

import url.UrlType;

public final class CustomScan extends UrlType {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CustomScan)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return 1237;
    }

    @Override
    public final String toString() {
        return "CustomScan(enabled=false)";
    }
}
