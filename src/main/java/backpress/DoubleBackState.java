package backpress;

import app.menu.AbstractMenuTask;

/**
 * State for back presses. exitPending is set on the first press of a pair.
 */
public final class DoubleBackState extends AbstractMenuTask
{
    public boolean exitPending;

    /** A back-press state is never sent anywhere: nothing to write. */
    @Override
    public byte[] serialize(Object value) {
        return new byte[0];
    }

    /** No request reports to a back-press state. */
    @Override
    public void onResult(Object result) {
    }
    
}
