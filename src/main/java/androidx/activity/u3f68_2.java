package androidx.activity;

/**
 * Deferred actions of the app (posted or delayed), chosen by kind: each kind runs on the object
 * that created it.
 */
public final class u3f68_2 implements Runnable {

    public final Object target;
    public final int kind;

    public u3f68_2(Object target, int kind) {
        this.target = target;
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
