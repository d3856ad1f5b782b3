/*
 * BaseTask subtype that adds no fields or methods of its own.
 */
package scan;

import task.BaseTask;

public final class CollateralScanRequest extends BaseTask {

}
