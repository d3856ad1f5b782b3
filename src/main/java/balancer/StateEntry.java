package balancer;

/** The latest state (a connectivity.StateInfo) recorded for a subchannel. */
public final class StateEntry {

    public Object state;

    public StateEntry(Object state) {
        this.state = state;
    }
}
