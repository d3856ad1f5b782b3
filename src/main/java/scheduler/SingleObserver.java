/*
 * Callbacks for receiving a disposable handle, a success value or an error.
 */
package scheduler;

import disposables.Disposable;

public interface SingleObserver {
    void onError(Throwable error);

    void onSuccess(Object value);

    void onSubscribe(Disposable disposable);
}
