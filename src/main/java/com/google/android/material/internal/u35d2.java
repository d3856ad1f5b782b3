package com.google.android.material.internal;

/**
 * Delayed actions of the comment screens that carry a flag, chosen by kind.
 */
public final class u35d2 implements Runnable {

    public final Object target;
    public final boolean flag;
    public final int kind;

    public u35d2(Object target, boolean flag, int kind) {
        this.target = target;
        this.flag = flag;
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
