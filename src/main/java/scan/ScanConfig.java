/*
 * Holder for scan settings with public final fields: three scan flags plus whitelist and blacklist
 * sets.
 */
package scan;

import java.util.Set;

import util.exceptions.Preconditions2;

public final class ScanConfig {
    public final PirateSoftwareScan pirateScan;
    public final PirateStoreScan pirateStoreScan;
    public final CollateralScan collateralScan;
    public final Set whitelist;
    public final Set blacklist;

    public ScanConfig(PirateSoftwareScan pirateScan, PirateStoreScan pirateStoreScan, CollateralScan collateralScan, CustomScan customScan, Set whitelist, Set blacklist) {
        // Every argument, customScan included, goes through checkNotNull with a short label before
        // any field is assigned.
        Preconditions2.checkNotNull(pirateScan, "pirate");
        Preconditions2.checkNotNull(pirateStoreScan, "stores");
        Preconditions2.checkNotNull(collateralScan, "collateral");
        Preconditions2.checkNotNull(customScan, "custom");
        Preconditions2.checkNotNull(whitelist, "whitelist");
        Preconditions2.checkNotNull(blacklist, "blacklist");
        this.pirateScan = pirateScan;
        this.pirateStoreScan = pirateStoreScan;
        this.collateralScan = collateralScan;
        // Raw sets are stored as given, so later changes by the caller show through these fields.
        this.whitelist = whitelist;
        this.blacklist = blacklist;
    }
}
