/*
 * Callback for pushing values, offering an error and releasing the source.
 */
package scheduler;

public interface Emitter {
    void onNext(Object value);

    boolean tryOnError(Throwable error);

    void dispose();
}
