/*
 * Value holder for the entries a scan detected, with equality and hash taken from that set alone.
 */
package scan;

import java.util.Set;

import util.exceptions.Preconditions2;

public final class ScanResult {
    /**
     * Raw Set kept by reference as passed to the constructor.
     */
    public final Set detectedEntries;

    public ScanResult(Set detectedEntries) {
        this.detectedEntries = detectedEntries;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (!(obj instanceof ScanResult)) {
                return false;
            } else {
                ScanResult that = (ScanResult)obj;
                if (!Preconditions2.areEqual(this.detectedEntries, that.detectedEntries)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        // Uses the set's own hash, so two results with equal sets hash alike, matching equals.
        return this.detectedEntries.hashCode();
    }

    @Override
    public final String toString() {
        return "ScanResult(detectedEntries=" + this.detectedEntries + ")";
    }
}
