// Stand-in for com.google.firebase.appcheck.interop.InteropAppCheckTokenProvider (Firebase App Check
// interop, not served here): hands out App Check tokens to other Firebase products.
package com.google.firebase.appcheck.interop;

public interface InteropAppCheckTokenProvider {
}
