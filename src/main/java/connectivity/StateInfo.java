package connectivity;

/** A connection state as reported to a state listener. */
public final class StateInfo {

    public final ConnectionState state;

    public StateInfo(ConnectionState state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return state.toString();
    }
}
