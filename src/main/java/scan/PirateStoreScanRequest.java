/*
 * Empty BaseTask subtype; ScanEnabler passes a new one to the pirate store invoker.
 */
package scan;

import task.BaseTask;

public final class PirateStoreScanRequest extends BaseTask {

}
