package loader;

import java.util.ArrayList;

import app.util.MultiSwitchHelper;

/** Looks up, by class, the preferences that a MultiSwitchHelper ties together (its owner and target). */
public final class ActivityClickListener {

    public final MultiSwitchHelper helper;

    public ActivityClickListener(MultiSwitchHelper helper) {
        this.helper = helper;
    }

    /** The owner and the target of the helper that are instances of cls, in that order. */
    public ArrayList getListeners(Class cls) {
        ArrayList result = new ArrayList();
        if (cls.isInstance(helper.owner)) {
            result.add(helper.owner);
        }
        if (helper.target != helper.owner && cls.isInstance(helper.target)) {
            result.add(helper.target);
        }
        return result;
    }
}
