package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/**
 * Deferred app-wide actions without captured state, chosen by kind.
 */
public final class u35d2 implements Runnable {

    public final int kind;

    public u35d2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            default:
                throw new UnsupportedOperationException("action kind " + this.kind);
        }
    }
}
