/*
 * BaseTask that turns scans on: each static method invokes the matching ScanInvoker with a new
 * request, then stores an enabled scan on the receiver.
 */
package scan;

import task.BaseTask;

public final class ScanEnabler extends BaseTask {
    public CollateralScan collateralScan;
    public PirateSoftwareScan pirateSoftwareScan;
    public PirateStoreScan pirateStoreScan;

    public static void enablePirateSoftwareScan(ScanEnabler receiver) {
        ScanInvoker invoker = ScanInvoker.PIRATE_SOFTWARE;
        invoker.invoke(new PirateSoftwareScanRequest());
        // Assigned only after invoke returns, so a throwing invoke leaves the field as it was.
        receiver.pirateSoftwareScan = new PirateSoftwareScan(true);
    }

    public static void enablePirateStoreScan(ScanEnabler receiver) {
        ScanInvoker invoker = ScanInvoker.PIRATE_STORE;
        invoker.invoke(new PirateStoreScanRequest());
        receiver.pirateStoreScan = new PirateStoreScan(true);
    }

}
