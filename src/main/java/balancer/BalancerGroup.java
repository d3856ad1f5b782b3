package balancer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import connectivity.ChildSubchannel;
import connectivity.ConnectionState;
import connectivity.StateInfo;

/**
 * A round-robin group of subchannels keyed by address group. When a state changes the picker is
 * rebuilt from the READY subchannels and handed to the helper.
 */
public final class BalancerGroup {

    /** What the group reports to: refresh the name resolution, and the new list to pick from. */
    public interface Helper {
        void refresh();

        void updatePicker(List<ChildSubchannel> ready);
    }

    public final HashMap subchannels = new HashMap();
    public final Helper helper;

    public BalancerGroup(Helper helper) {
        this.helper = helper;
    }

    public static StateEntry lookupEntry(ChildSubchannel subchannel) {
        return subchannel.stateEntry;
    }

    public void updatePicker() {
        List<ChildSubchannel> ready = new ArrayList<>();
        for (Object value : subchannels.values()) {
            ChildSubchannel subchannel = (ChildSubchannel) value;
            if (((StateInfo) lookupEntry(subchannel).state).state == ConnectionState.READY) {
                ready.add(subchannel);
            }
        }
        helper.updatePicker(ready);
    }
}
