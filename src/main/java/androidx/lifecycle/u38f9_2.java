package androidx.lifecycle;

/**
 * LiveData observers of the app's helpers, chosen by kind.
 */
public final class u38f9_2 implements Observer<Object> {

    public final int kind;
    public final Object target;

    public u38f9_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (this.kind) {
            default:
                throw new UnsupportedOperationException("observer kind " + this.kind);
        }
    }
}
