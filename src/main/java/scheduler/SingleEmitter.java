/*
 * Interface that only extends Subscriber and declares nothing of its own.
 */
package scheduler;

import app.listener.Subscriber;

public interface SingleEmitter extends Subscriber {
}
