/*
 * Stand-in for com.google.firebase.FirebaseAppLifecycleListener (firebase-common), which no
 * registry here serves: told when a FirebaseApp is deleted. No FirebaseApp stand-in is ever
 * deleted, so nothing calls a member of it and it declares none.
 */
package com.google.firebase;

public interface FirebaseAppLifecycleListener {
}
