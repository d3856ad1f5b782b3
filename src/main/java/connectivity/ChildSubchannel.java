package connectivity;

import balancer.StateEntry;

/** One connection of a balancer group: its address group and the entry holding its latest state. */
public final class ChildSubchannel {

    public final AddressGroup addressGroup;
    public final StateEntry stateEntry;
    public boolean connectionRequested;

    public ChildSubchannel(AddressGroup addressGroup, StateEntry stateEntry) {
        this.addressGroup = addressGroup;
        this.stateEntry = stateEntry;
    }

    public AddressGroup getAddressGroup() {
        return addressGroup;
    }

    /** Asks for a new connection; the group's owner connects the subchannels that asked. */
    public void requestConnection() {
        connectionRequested = true;
    }
}
