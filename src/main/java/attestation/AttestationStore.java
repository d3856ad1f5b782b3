package attestation;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import scan.CollateralScan;
import scan.CustomScan;
import scan.PirateSoftwareScan;
import scan.PirateStoreScan;
import scan.ScanConfig;
import scan.ScanEnabler;

/**
 * Holds the scan configuration of the start-up attestation and numbers its runs.
 */
public final class AttestationStore {
    /** Each run takes the next number. */
    public static final AtomicInteger requestCounter = new AtomicInteger();

    private final ScanConfig config;

    public AttestationStore(ScanConfig config) {
        this.config = config;
    }

    /** The app's configuration: the pirate-software and pirate-store scans on, no lists. */
    public static AttestationStore createDefault() {
        ScanEnabler enabler = new ScanEnabler();
        ScanEnabler.enablePirateSoftwareScan(enabler);
        ScanEnabler.enablePirateStoreScan(enabler);
        CollateralScan collateral = enabler.collateralScan != null ? enabler.collateralScan : new CollateralScan(false);
        PirateSoftwareScan software = enabler.pirateSoftwareScan;
        PirateStoreScan stores = enabler.pirateStoreScan;
        return new AttestationStore(new ScanConfig(software, stores, collateral, new CustomScan(),
                Collections.emptySet(), Collections.emptySet()));
    }

    public ScanConfig getConfig() {
        return config;
    }
}
