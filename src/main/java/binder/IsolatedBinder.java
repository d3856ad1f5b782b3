package binder;

import androidx.lifecycle.Observer;

/**
 * A list screen that follows the topic repository's loading state.
 */
public interface IsolatedBinder extends Observer<Object> {
}
