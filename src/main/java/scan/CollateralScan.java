/*
 * Value object for the collateral scan setting, a UrlType whose equality, hash and text depend
 * only on the enabled flag.
 */
package scan;

import url.UrlType;

public final class CollateralScan extends UrlType {
    public final boolean enabled;

    public CollateralScan(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CollateralScan)) {
            return false;
        } else {
            CollateralScan that = (CollateralScan)other;
            if (this.enabled != that.enabled) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Same values as Boolean.hashCode, so equal flags give equal hashes as equals requires.
        return this.enabled ? 1231 : 1237;
    }

    @Override
    public final String toString() {
        return "CollateralScan(enabled=" + this.enabled + ")";
    }
}
