/*
 * Stand-in for com.google.android.datatransport.Transformer (transport-api), which no registry
 * here serves: turns an event's payload into what the transport sends (usually its bytes).
 */
package com.google.android.datatransport;

public interface Transformer<T, U> {
    U apply(T input);
}
