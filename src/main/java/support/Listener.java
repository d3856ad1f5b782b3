package support;

import connectivity.StateInfo;

/** Told of each state change of a subchannel. */
public interface Listener {
    void onSubchannelState(StateInfo stateInfo);
}
