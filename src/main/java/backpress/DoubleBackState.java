package backpress;

import app.menu.AbstractMenuTask;

/**
 * State for back presses. exitPending is set on the first press of a pair.
 */
public final class DoubleBackState extends AbstractMenuTask
{
    public boolean exitPending;
    
}
