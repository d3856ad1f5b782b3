package hu.norrevo.hos.utils;

import helper.HelperDelegate;
import helper.HelperHost;

public abstract class AbstractHelperHolder extends HelperHost {
    public final HelperDelegate helper;

    /**
     * Passes the helper count and 0 up, then binds a HelperDelegate to this.
     */
    public AbstractHelperHolder(int helpers) {
        super(helpers, 0);
        helper = new HelperDelegate(this);
    }
}
