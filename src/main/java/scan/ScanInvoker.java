package scan;

/**
 * The configuration block applied to a scan request before ScanEnabler turns the scan on. The
 * default blocks leave the request as it is: the pirate-software and pirate-store requests carry
 * no settings.
 */
public final class ScanInvoker {
    public static final ScanInvoker PIRATE_SOFTWARE = new ScanInvoker(0);
    public static final ScanInvoker PIRATE_STORE = new ScanInvoker(1);

    public final int kind;

    public ScanInvoker(int kind) {
        this.kind = kind;
    }

    public void invoke(Object request) {
        if (kind == 0 && !(request instanceof PirateSoftwareScanRequest)
                || kind == 1 && !(request instanceof PirateStoreScanRequest)) {
            throw new IllegalArgumentException("wrong request for this scan: " + request);
        }
    }
}
