package request;

import sizing.SizeCallback;

/**
 * A request that waits for its target's size before it starts loading.
 */
public interface SizeListener extends SizeCallback {
}
