package com.google.firebase.firestore.remote;

/**
 * Receives the answer of a request sent through a netcore.NetworkClient.
 */
public interface NetworkResponseListener {
}
