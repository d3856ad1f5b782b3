/*
 * Empty request type; ScanEnabler hands a fresh one to the pirate software invoker.
 */
package scan;

public final class PirateSoftwareScanRequest {

}
