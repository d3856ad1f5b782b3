package androidx.fragment.app;

/** R8-merged transition info: the fragment operation it belongs to. */
public final class TransitionInfo {
    public final SpecialEffectsController.Operation operation;

    public TransitionInfo(SpecialEffectsController.Operation operation) {
        this.operation = operation;
    }
}
