package netcore;

import com.google.firebase.firestore.remote.NetworkResponseListener;

/**
 * A channel to a remote service: it makes calls, sends requests, and can be told that the network
 * came back and be shut down (flushPending).
 */
public abstract class NetworkClient {

    public abstract RequestInfo getRequestInfo();

    public abstract void sendRequest(RequestInfo request, NetworkResponseListener responseHandler);

    public abstract String getUserAgent();

    /** The network is available again: pending work may be retried at once. */
    public abstract void onNetworkAvailable();

    /** Releases what the client holds; returns the client. */
    public abstract NetworkClient flushPending();

    public abstract RemoteCall createCall(RemoteMethod method, CallOptions options);
}
