// Stand-in for the bubbles-for-android library: OnInitializedCallback.
package com.txusballesteros.bubbles;

public interface OnInitializedCallback {
    void onInitialized();
}
