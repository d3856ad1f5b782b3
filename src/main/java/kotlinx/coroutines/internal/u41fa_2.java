package kotlinx.coroutines.internal;

/**
 * Background runs of the app's tasks, chosen by kind.
 */
public final class u41fa_2 implements Runnable {

    public final int kind;
    public final Object target;
    public final Object value;

    public u41fa_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (this.kind) {
            default:
                throw new UnsupportedOperationException("task kind " + this.kind);
        }
    }
}
