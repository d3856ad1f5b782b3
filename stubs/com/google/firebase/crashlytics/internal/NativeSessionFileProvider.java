// Stand-in for com.google.firebase.crashlytics.internal.NativeSessionFileProvider (Firebase Crashlytics,
// not served here): the files a native crash left for one session.
package com.google.firebase.crashlytics.internal;

public interface NativeSessionFileProvider {
}
