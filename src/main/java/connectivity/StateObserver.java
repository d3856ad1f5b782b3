package connectivity;

import com.talrobex.misc.NetworkStateLiveData;

/**
 * Made when a NetworkStateLiveData becomes active: the state it watches.
 */
public final class StateObserver {
    public final NetworkStateLiveData state;

    public StateObserver(NetworkStateLiveData state) {
        this.state = state;
    }
}
