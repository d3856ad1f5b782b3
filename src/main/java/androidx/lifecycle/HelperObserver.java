package androidx.lifecycle;

import com.melreto.bubbleshowcase.BubbleLifecycleObserver;

/**
 * LiveData observers of the app's helpers, chosen by kind.
 */
public final class HelperObserver implements Observer<Object> {

    public final int kind;
    public final Object target;

    public HelperObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object value) {
        switch (this.kind) {
            case 2:
                // The showcase queue's state changed: the queue shows its next bubble when it may.
                ((BubbleLifecycleObserver) this.target).onChanged((Boolean) value);
                return;
            default:
                throw new UnsupportedOperationException("observer kind " + this.kind);
        }
    }
}
